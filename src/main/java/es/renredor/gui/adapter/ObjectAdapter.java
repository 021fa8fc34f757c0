/*
 * Lists items sorted by GameObjectComparator, optionally padded with empty slots up to minCount.
 * Positions past the stored items yield null, and the view factory binds every row in the layout
 * chosen by viewType.
 */
package es.renredor.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.renredor.game.gameobjects.items.Item;
import es.renredor.gui.RenredorViewFactory;
import es.renredor.util.GameObjectComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class ObjectAdapter extends BaseAdapter {
	
	private final RenredorViewFactory.ITEM_VIEW_TYPE viewType;
	
	private final ArrayList objects = new ArrayList();
	
	public int minCount = 0;
	
	private final GameObjectComparator comparator = new GameObjectComparator();
	
	public ObjectAdapter(RenredorViewFactory.ITEM_VIEW_TYPE viewType){
		this.viewType = viewType;
	}
	
	public Item getObject(int index){
		// Past the end this returns null rather than throwing; the padded positions from getCount
		// rely on it.
		return (index >= objects.size()) ? null : (Item) objects.get(index);
	}
	
	public void clear(){
		this.objects.clear();
		notifyDataSetChanged();
	}
	
	public void add(Item item){
		this.objects.add(item);
		Collections.sort(this.objects, comparator);
		notifyDataSetChanged();
	}
	
	/**
	 * Adds all the items and sorts once, instead of once per item.
	 */
	public void addAll(Collection items){
		this.objects.addAll(items);
		Collections.sort(this.objects, comparator);
		notifyDataSetChanged();
	}
	
	public void remove(Item item){
		// Removes every entry with the item's id, not only the same object; a null item does
		// nothing, not even notify.
		if(item != null){
			final Iterator iterator = this.objects.iterator();
			while(iterator.hasNext()){
				if(((Item) iterator.next()).getId() == item.getId()){
					iterator.remove();
				}
			}
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// With 3 items and minCount 10 the list shows 10 rows, and positions 3 to 9 are null; with
		// minCount 0 it is just the item count.
		return Math.max(objects.size(), minCount);
	}

	@Override
	public Object getItem(int position) {
		return getObject(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return RenredorViewFactory.bindItemView(getObject(position), convertView, parent, viewType);
	}

}
