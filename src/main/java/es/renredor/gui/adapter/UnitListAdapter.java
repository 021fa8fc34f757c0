package es.renredor.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.renredor.game.ResourceEntry;
import es.renredor.gui.RenredorViewFactory;

import java.util.ArrayList;
import java.util.Collections;

public class UnitListAdapter extends BaseAdapter {
	
	private final ArrayList units = new ArrayList();
	
	public UnitListAdapter(){
		
	}
	
	public ResourceEntry getUnit(int index){
		return (ResourceEntry) this.units.get(index);
	}
	
	public ResourceEntry findUnitById(short resourceId){
		for(ResourceEntry unit : (ArrayList<ResourceEntry>) this.units){
			// Units are matched by their id field; the first match is returned, null if
			// none.
			if(unit.id == resourceId){			
				return unit;
			}
		}
		return null;
	}
	
	public void clear(){
		this.units.clear();
		notifyDataSetChanged();	
	}
	
	/**
	 * A matching id replaces the entry at the same position, notifies observers and returns
	 * early. Only a new unit is sorted, and the sort also notifies observers.
	 */
	public void addOrReplace(ResourceEntry unit){
		for(int i = 0; i < this.units.size(); i++){
			if(((ResourceEntry) this.units.get(i)).id == unit.id){
				this.units.set(i, unit);
				notifyDataSetChanged();
				return;
			}
		}
		this.units.add(unit);
		sort();
	}
	
	public void sort(){
		// Uses ResourceEntry's natural ordering, so ResourceEntry must be Comparable.
		Collections.sort(this.units);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.units.size();
	}

	@Override
	public Object getItem(int position) {
		return getUnit(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return RenredorViewFactory.bindAchievementView((ResourceEntry) this.units.get(position), convertView, parent);
	}
	
}
