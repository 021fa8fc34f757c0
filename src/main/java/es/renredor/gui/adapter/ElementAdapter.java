/*
 * Holds skills for a list or spinner in insertion order and binds each row through the view
 * factory, using the same compact flag for collapsed and drop-down rows. Every change notifies
 * observers at once.
 */
package es.renredor.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.renredor.game.skill.Skill;
import es.renredor.gui.RenredorViewFactory;

import java.util.ArrayList;

public class ElementAdapter extends BaseAdapter {
	
	/**
	 * Set at construction; it chooses the compact layout for every bound row.
	 */
	private final boolean compact;
	
	private final ArrayList elements = new ArrayList();
	
	public ElementAdapter(boolean compact){
		this.compact = compact;
	}
	
	public Skill getElement(int index){
		return (Skill) elements.get(index);
	}
	
	public void clear(){
		this.elements.clear();
		notifyDataSetChanged();
	}
	
	public void add(Skill element){
		this.elements.add(element);
		notifyDataSetChanged();
	}
	
	public void remove(Skill element){
		// Removes only the first element equal to the argument; if none matches, the list stays
		// unchanged but observers are still notified.
		this.elements.remove(element);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return RenredorViewFactory.bindSkillView((Skill) elements.get(position), convertView, parent, compact);
	}
	
	@Override
	public Object getItem(int position) {
		return getElement(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return RenredorViewFactory.bindSkillView((Skill) elements.get(position), convertView, parent, compact);
	}

}
