/*
 * Lists chat channels (LanguageOption) for a picker, in the order they were added. Collapsed and
 * drop-down rows inflate the same layout, show name and description on two lines plus a flag, and
 * tag the row with its entry so a selection can be read back from the view.
 */
package es.renredor.gui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.model.LanguageOption;
import es.renredor.util.ViewUtils;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {
	
	private final ArrayList channels = new ArrayList();
	
	public ChannelAdapter(){
		
	}
	
	public LanguageOption getChannel(int index){
		return (LanguageOption) this.channels.get(index);
	}
	
	/**
	 * Linear search by code; the first match wins, and null means none.
	 */
	public LanguageOption findChannel(String code){
		for(LanguageOption channel : (ArrayList<LanguageOption>) this.channels){
			if(channel.code.equals(code)){			
				return channel;
			}
		}
		return null;
	}
	
	public void clear(){
		// Unlike addChannel, this does not notify observers, so the list redraws only at the next
		// notification.
		this.channels.clear();
	}
	
	public void addChannel(LanguageOption channel){
		this.channels.add(channel);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.channels.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The black background and style are applied only when inflating, so a recycled drop-down
		// row keeps them.
		if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.chat_channel, null);
            convertView.setBackgroundColor(Color.BLACK);
            ViewUtils.applyStyle(convertView);
		}
		// The row text is the name, a newline, then the description; String.valueOf shows a null
		// name as the text "null".
		final LanguageOption entry = getChannel(position);
		((TextView) convertView.findViewById(R.id.textViewChannel)).setText(new StringBuilder(String.valueOf(entry.name))
                .append("\n").append(entry.description).toString());
		((ImageView) convertView.findViewById(R.id.imageViewFlag)).setBackgroundResource(entry.flagResource);
		convertView.setTag(entry);
        return convertView;
	}
	
	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Same binding as the drop-down row, but without the black background.
		if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.chat_channel, null);
            ViewUtils.applyStyle(convertView);
		}
		final LanguageOption entry = getChannel(position);
		((TextView) convertView.findViewById(R.id.textViewChannel)).setText(new StringBuilder(String.valueOf(entry.name))
                .append("\n").append(entry.description).toString());
		((ImageView) convertView.findViewById(R.id.imageViewFlag)).setBackgroundResource(entry.flagResource);
		convertView.setTag(entry);
        return convertView;
	}

}
