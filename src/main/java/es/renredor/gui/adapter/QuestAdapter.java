/*
 * Lists quests for a list view in their natural order, and the view factory binds each row.
 */
package es.renredor.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.renredor.game.quests.Quest;
import es.renredor.gui.RenredorViewFactory;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lista de misiones
 * */
public class QuestAdapter extends BaseAdapter {
	
	private final ArrayList quests = new ArrayList();
	
	public QuestAdapter(){
		
	}
	
	public Quest getQuest(int index){
		// Throws IndexOutOfBoundsException for an index outside the list.
		return (Quest) this.quests.get(index);
	}
	
	public void clear(){
		this.quests.clear();
		notifyDataSetChanged();
	}
	
	public void addFirst(Quest quest){
		// Inserting at 0 places the quest first only until the sort below sets its final position;
		// observers are notified before that sort runs.
		this.quests.add(0, quest);
		notifyDataSetChanged();
		Collections.sort(quests);
	}
	
	@Override
	public int getCount() {
		return quests.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getQuest(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return RenredorViewFactory.bindQuestView((Quest) this.quests.get(position), convertView, parent);
	}
	
}
