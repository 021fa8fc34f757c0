/*
 * Keeps a friend list for a list view, sorted by Friend's natural order after every change, and
 * announces changes with toasts. An update replaces any entry with the same id and compares the
 * old and new status to pick which toast to show.
 */
package es.renredor.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.gui.RenredorViewFactory;
import es.renredor.model.Friend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class BuddyAdapter extends BaseAdapter {
	
	/**
	 * Raw list of Friend objects; the unchecked casts elsewhere rely on nothing else being added.
	 */
	private final ArrayList buddies = new ArrayList();
	
	public BuddyAdapter(){
		
	}
	
	public Friend getBuddy(int index){
		return (Friend) this.buddies.get(index);
	}
	
	public void clear(){
		this.buddies.clear();
		notifyDataSetChanged();	
	}
	
	/**
	 * Removes every entry with this id and shows one toast per removed entry; an unknown id still
	 * sorts and notifies.
	 */
	public void removeById(long id){
		final Iterator iterator = this.buddies.iterator();
		while(iterator.hasNext()){
			if(((Friend) iterator.next()).id == id){
				iterator.remove();
				RenredorApplication.showToast(R.string.buddy_removed);
			}
		}
		Collections.sort(this.buddies);
		notifyDataSetChanged();
	}
	
	/**
	 * These status changes show a toast: 2 to 4 accepted, 2 to 3 denied, 3 to 4 logged in, 3 to 2
	 * request received, 3 to 1 request sent, 4 to 3 logged out. For example, an entry at 3 updated
	 * to 4 shows the logged-in text with buddy.name.
	 */
	public void updateBuddy(Friend buddy){
		final Iterator iterator = this.buddies.iterator();
		boolean buddyStillValid = true;
		while(iterator.hasNext()){
			final Friend existingBuddy = (Friend) iterator.next();
			if(existingBuddy.getId() == buddy.getId()){
				iterator.remove();
				
				switch(existingBuddy.getStatus()){
				case 2:
					if(buddy.getStatus() == 4){
						buddyStillValid = false;
						RenredorApplication.showToast(R.string.buddy_accepted_request);
					}else if(buddy.getStatus() == 3){
						buddyStillValid = false;
						RenredorApplication.showToast(R.string.buddy_denied_request);
					}
					break;
				case 3:
					if(buddy.getStatus() == 4){
						buddyStillValid = false;
						RenredorApplication.showToast(RenredorApplication.getContext().getString(R.string.x_logged_in, buddy.name));
					}else if(buddy.getStatus() == 2){
						buddyStillValid = false;
						RenredorApplication.showToast(R.string.buddy_request_received);
					}else if(buddy.getStatus() == 1){
						buddyStillValid = false;
						RenredorApplication.showToast(R.string.buddy_request_sent);
					}
					break;
				case 4:
					if(buddy.getStatus() == 3){
						buddyStillValid = false;
						RenredorApplication.showToast(RenredorApplication.getContext().getString(R.string.x_logged_out, buddy.name));
					}
					break;
				}
				// Any matching entry clears the flag, so the status-1 toast below fires only for
				// an id not yet in the list.
				buddyStillValid = false;
			}
		}
		
		if(buddyStillValid && buddy.getStatus() == 1){
			RenredorApplication.showToast(R.string.buddy_request_received);
		}
		this.buddies.add(buddy);
		Collections.sort(this.buddies);
		notifyDataSetChanged();
	}

	public boolean hasBuddy(String name) {
		for(Friend f : (ArrayList<Friend>) this.buddies){
			// The name match is exact and case-sensitive.
			if(f.name.equals(name)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int getCount() {
		return this.buddies.size();
	}

	@Override
	public Object getItem(int position) {
		return getBuddy(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return RenredorViewFactory.bindBuddyView((Friend) this.buddies.get(position), convertView, parent);
	}
	
}
