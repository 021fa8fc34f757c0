/*
 * Shows the achievements list as a fragment. onCreateView builds a bare ListView, sized from
 * dimension resources and backed by the achievements adapter held in the application's GUI holder,
 * so the list shows whatever that shared adapter contains. onStart sends a one-byte client message
 * each time the fragment starts.
 */
package es.renredor.gui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.net.ClientMessages;
import es.renredor.util.Constants;

public class AchievementsView extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ListView achievements = new ListView(getActivity());
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.list_item_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		achievements.setLayoutParams(params);
		achievements.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.bottom_menu_padding));
		// The adapter is shared, not created here, so its contents survive this view being
		// rebuilt.
		achievements.setAdapter(RenredorApplication.guiHolder.achievements);
		return achievements;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Sent on every start, including returns to this screen, not only on first creation.
		ClientMessages.sendClientMessageByte((byte) 33);
	}

	@Override
	public int getTitleRes() {
		return R.string.achievements;
	}

	@Override
	public String getName() {
		return "achievements";
	}

	@Override
	public Constants.VIEW_ID getViewId() {
		return Constants.VIEW_ID.ACHIEVEMENTS;
	}
}
