/*
 * Shows the app-wide buddy list as a list view and reacts to taps through a
 * BuddyItemClickListener. onCreateView builds a fresh OptionsDialog and keeps it in a
 * package-visible field. The item and option listeners later read that field to show and dismiss
 * the per-buddy menu, so the view must exist before any click arrives.
 */
package es.renredor.gui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.gui.dialogs.OptionsDialog;
import es.renredor.util.Constants.VIEW_ID;

public class BuddiesFragment extends BaseFragment {
	
	OptionsDialog optionsDialog;

	@Override
	public int getTitleRes() {
		return R.string.buddies;
	}

	@Override
	public VIEW_ID getViewId() {
		return VIEW_ID.BUDDYS;
	}

	@Override
	public String getName() {
		return "buddies";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.optionsDialog = new OptionsDialog(getActivity());
		ListView view = new ListView(getActivity());
		view.setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.list_item_width), ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setAdapter(RenredorApplication.guiHolder.buddies);
		view.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.bottom_menu_padding));
		view.setOnItemClickListener(new BuddyItemClickListener(this));
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// When the shared buddy adapter has no rows at start, a hint dialog is shown instead of
		// leaving the list blank.
		if (RenredorApplication.guiHolder.buddies.getCount() <= 0) {
			RenredorApplication.showDialog(R.string.hint, R.string.no_buddies_yet);
		}
	}
}
