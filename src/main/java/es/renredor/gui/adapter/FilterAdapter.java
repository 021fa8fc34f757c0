package es.renredor.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.renredor.RenredorApplication;
import es.renredor.model.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds chat messages, unique by id and sorted by natural order, and hides rows that fail the
 * filter instead of removing them. getItemViewType tests the category mask and the name or channel
 * filter; getView returns an empty view for hidden rows and a text row for visible ones.
 */
public class FilterAdapter extends BaseAdapter {
	
	/**
	 * Bit mask of the message types shown; it starts with bit 1 only.
	 */
	private int categoryMask = 1;
	
	private final ArrayList entries = new ArrayList();
	
	public String nameFilter;
	
	public String channelFilter;
	
	public boolean privateChat;
	
	public static boolean unreadMessages;
	
	private boolean containsId(ChatMessage entry){
		for(ChatMessage existing : (ArrayList<ChatMessage>) this.entries){
			if(existing.id == entry.id){
				return true;
			}
		}
		return false;
	}
	
	private boolean matchesFilter(ChatMessage entry){
		// Passes only when every bit of type is in the mask: mask 1 with type 2 gives 3, not 1, so
		// the row is hidden; mask 7 with type 2 gives 7, so it is shown. Type 0 always passes.
		if((this.categoryMask |  entry.type) == this.categoryMask){
			switch(entry.type){
			// Types 2 and 4 must also match their filter string against sender or channel,
			// ignoring case; a null filter lets every message through.
			case 2: return nameFilter == null || entry.sender.equalsIgnoreCase(nameFilter) || entry.channel.equalsIgnoreCase(nameFilter);
			case 4: return channelFilter == null || entry.sender.equalsIgnoreCase(channelFilter) || entry.channel.equalsIgnoreCase(channelFilter);
			}
			return true;
		}
		return false;
	}
	
	public FilterAdapter() {
		
	}
	
	public void clear(){
		this.entries.clear();
		notifyDataSetChanged();
	}
	
	public void setCategoryMask(int categoryMask){
		this.categoryMask = categoryMask;
		notifyDataSetChanged();
	}
	
	public void removeById(long ref){
		for(int i = 0; i < this.entries.size(); i++){
			if(((ChatMessage) this.entries.get(i)).id == ref){
				this.entries.remove(i);
				notifyDataSetChanged();
				return;
			}
		}
	}
	
	public void add(ChatMessage entry){
		// Duplicate ids are ignored, so a message delivered twice shows once.
		if(!containsId(entry)){
			this.entries.add(entry);
			Collections.sort(this.entries);
			notifyDataSetChanged();
		}
	}
	
	public ChatMessage getEntry(int index){
		return (ChatMessage) this.entries.get(index);
	}
	
	@Override
	public int getCount() {
		return this.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 0: mensaje oculto por el filtro, 1: mensaje visible
	@Override
	public int getItemViewType(int position) {
		return matchesFilter(getEntry(position)) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getItemViewType(position) == 0){
			if(convertView == null){
				convertView = new View(RenredorApplication.getContext());
			}
			return convertView;
		}else{
			View view;
			if(convertView instanceof TextView){
				view = (TextView) convertView;
			}else{
				view = new TextView(parent.getContext());
				((TextView) view).setTextSize(14f);
			}
			final ChatMessage entry = getEntry(position);
			((TextView) view).setText(entry.formattedText);
			view.setTag(entry);
			return view;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		// Two view types keep recycled views apart, so an empty placeholder is not handed back for
		// a visible row.
		return 2;
	}

}
