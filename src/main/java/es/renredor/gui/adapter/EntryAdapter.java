/*
 * Keeps OrderedItem rows unique by rank and sorted by their natural order; each row draws its own
 * view.
 */
package es.renredor.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.renredor.billing.OrderedItem;

import java.util.ArrayList;
import java.util.Collections;

public class EntryAdapter extends BaseAdapter {
	
	private final ArrayList entries = new ArrayList();
	
	public EntryAdapter(){
		
	}
	
	public OrderedItem getEntry(int index){
		return (OrderedItem) this.entries.get(index);
	}
	
	/**
	 * An entry with an existing rank replaces the old one; otherwise it is added. Either way the
	 * list is resorted and observers are notified, so a replacement can move to a new position if
	 * it orders differently.
	 */
	public void putEntry(OrderedItem entry){
		for(int i = 0; i < entries.size(); i++){
			if(((OrderedItem) entries.get(i)).rank == entry.rank){
				entries.set(i, entry);
				Collections.sort(this.entries);
				notifyDataSetChanged();
				return;
			}
		}
		this.entries.add(entry);
		Collections.sort(this.entries);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ((OrderedItem) entries.get(position)).createView(convertView, parent);
	}

}
