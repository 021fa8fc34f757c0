/*
 * Carries out the option picked from the buddy menu for one fixed buddy: it sends an add or remove
 * request, or opens the chat view with that buddy's name as the partner argument. It then closes
 * the menu through the fragment reached via its item listener.
 */
package es.renredor.gui.views;

import android.os.Bundle;
import android.util.Log;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.gui.dialogs.OptionSelectListener;
import es.renredor.model.Friend;
import es.renredor.net.ClientMessages;
import es.renredor.util.Constants.VIEW_ID;

/**
 * The Class BuddyOptionListener.
 */
class BuddyOptionListener implements OptionSelectListener {
	
	/** The buddy. */
	private final Friend buddy;
	
	/** The item click listener. */
	final BuddyItemClickListener itemClickListener;

	/**
	 * Instantiates a new buddy option listener.
	 *
	 * @param itemClickListener the item click listener
	 * @param buddy the buddy
	 */
	BuddyOptionListener(BuddyItemClickListener itemClickListener, Friend buddy) {
		this.itemClickListener = itemClickListener;
		this.buddy = buddy;
	}

	@Override
	public void onOptionSelected(int option) {
		if (RenredorApplication.DEBUG) {
			Log.i("ActivityStack", new StringBuilder(String.valueOf(getClass().getSimpleName())).append(".onOption()").append(option)
					.toString());
		}
		// The option is the string resource id of the chosen label, so it is matched against the
		// same ids the menu was built from. Any other id, such as R.string.error, sends nothing,
		// and only the dismiss below runs.
		switch (option) {
		case R.string.add_to_buddies:
			ClientMessages.addBuddy(this.buddy.name);
			break;
		case R.string.open_private_chat:
			Bundle arguments = new Bundle();
			arguments.putString("ARGUMENT_CHAT_PARTNER", this.buddy.name);
			RenredorApplication.showView(VIEW_ID.CHAT, arguments);
			break;
		case R.string.remove_from_buddies:
			ClientMessages.removeBuddy(this.buddy.name);
			break;
		}
		this.itemClickListener.buddiesFragment.optionsDialog.dismiss();
	}
}
