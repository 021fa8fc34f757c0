/*
 * Keeps OrderedRecord rows keyed by their key string, and each row draws its own view through
 * createView. New keys are appended, and the list is then resorted by natural order.
 */
package es.renredor.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.renredor.billing.OrderedRecord;

import java.util.ArrayList;
import java.util.Collections;

public class EntityAdapter extends BaseAdapter {
	
	private final ArrayList entities = new ArrayList();
	
	public EntityAdapter(){
		
	}
	
	public OrderedRecord getEntity(int index){
		return (OrderedRecord) entities.get(index);
	}
	
	/**
	 * Linear scan by key; returns the first match, or null.
	 */
	public OrderedRecord findEntity(String key){
		for(int i = 0; i < entities.size(); i++){
			if(((OrderedRecord) entities.get(i)).key.equals(key)){
				return (OrderedRecord) entities.get(i);
			}
		}
		return null;
	}
	
	/**
	 * A key already present is replaced in place, keeping its position, and the method returns
	 * without sorting or notifying; only an added entity triggers the sort and notify.
	 */
	public void upsertEntity(OrderedRecord entity){
		for(int i = 0; i < entities.size(); i++){
			if(((OrderedRecord) entities.get(i)).key.equals(entity.key)){
				entities.set(i, entity);
				return;
			}
		}
		this.entities.add(entity);
		Collections.sort(this.entities);
		notifyDataSetChanged();	
	}
	
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ((OrderedRecord) entities.get(position)).createView(convertView, parent);
	}

}
