/*
 * Lists the player's known quests through a QuestAdapter. onCreateView creates the adapter, and
 * onStart, which the fragment lifecycle runs after it, empties and refills the adapter from the
 * quest manager, so the list is rebuilt on every start.
 */
package es.renredor.gui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import es.renredor.R;
import es.renredor.game.quests.Quest;
import es.renredor.game.quests.QuestManager;
import es.renredor.gui.adapter.QuestAdapter;
import es.renredor.util.Constants.VIEW_ID;

import java.util.ArrayList;

public class DiaryFragment extends BaseFragment {
	private QuestAdapter diaryAdapter;

	@Override
	public int getTitleRes() {
		return R.string.diary;
	}

	@Override
	public VIEW_ID getViewId() {
		return VIEW_ID.DIARY;
	}

	@Override
	public String getName() {
		return "diary";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView view = new ListView(getActivity());
		view.setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.list_item_width), ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.bottom_menu_padding));
		this.diaryAdapter = new QuestAdapter();
		view.setAdapter(this.diaryAdapter);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		this.diaryAdapter.clear();
		ArrayList<Quest> quests = QuestManager.getQuests();
		// The quest list is shared, so iteration holds its lock. Each quest not marked unknown is
		// added at the front, which reverses the order: quests A, B, C give rows C, B, A.
		synchronized (quests) {
			for (int i = 0; i < quests.size(); i++) {
				if (!((Quest) quests.get(i)).isUnknown()) {
					this.diaryAdapter.addFirst((Quest) quests.get(i));
				}
			}
		}

	}
}
