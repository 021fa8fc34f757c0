/*
 * Turns a tap on a buddy into a two-entry option menu in the fragment's shared OptionsDialog. A
 * BuddyOptionListener bound to that buddy acts on the choice.
 */
package es.renredor.gui.views;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.model.Friend;

/**
 * The Class BuddyItemClickListener.
 */
class BuddyItemClickListener implements AdapterView.OnItemClickListener {
	
	/** The buddies fragment. */
	final BuddiesFragment buddiesFragment;

	/**
	 * Instantiates a new buddy item click listener.
	 *
	 * @param buddiesFragment the buddies fragment
	 */
	BuddyItemClickListener(BuddiesFragment buddiesFragment) {
		this.buddiesFragment = buddiesFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (RenredorApplication.DEBUG) {
			Log.v("ActivityStack", new StringBuilder(String.valueOf(getClass().getSimpleName())).append(".onItemClick() view:")
					.append(view.getClass().getSimpleName()).append(" id:").append(id).toString());
		}
		Object adapterItem = parent.getItemAtPosition(position);
		// Rows whose adapter item is not a Friend are ignored, and no menu opens.
		if (adapterItem instanceof Friend) {
			Friend buddy = (Friend) adapterItem;
			this.buddiesFragment.optionsDialog.setTitle(buddy.name);
			// The first entry is always the private chat label. The second defaults to
			// R.string.error and is replaced by the buddy's status: 1 gives the add label, 2 to 4
			// give the remove label, and any other status keeps the default.
			int[] options = { R.string.open_private_chat, R.string.error };
			switch (buddy.getStatus()) {
			case 1:
				options[1] = R.string.add_to_buddies;
				break;
			case 2:
			case 3:
			case 4:
				options[1] = R.string.remove_from_buddies;
				break;
			}
			this.buddiesFragment.optionsDialog.showOptions(options, new BuddyOptionListener(BuddyItemClickListener.this, buddy));
			this.buddiesFragment.optionsDialog.show();
		}
	}
}
