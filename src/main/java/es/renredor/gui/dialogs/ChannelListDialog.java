/*
 * Shows the chat channels and joins the tapped one, reading the current filter from the ChatDialog
 * that owns it and closing that dialog's channel list afterwards.
 */
package es.renredor.gui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import es.renredor.model.LanguageOption;
import es.renredor.net.ClientMessages;

class ChannelListDialog extends ListDialog {
	
	final ChatDialog chatDialog;

	ChannelListDialog (final ChatDialog newChatDialog, final Context context, final int titleResourceId, final ListAdapter adapter) {
		super(context, titleResourceId, adapter);
		this.chatDialog = newChatDialog;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> l, final View v, final int position, final long id) {
		// Tapping the channel that is already shown in a public chat only closes the list; any
		// other choice, including the current channel while a private chat is open, sends a join
		// request.
		if (v.getTag() instanceof LanguageOption && (((LanguageOption) v.getTag()).code.equals(chatDialog.model.chatMessages.channelFilter) && !chatDialog.model.chatMessages.privateChat)) {
			chatDialog.channelDialog.dismiss();
		} else {
			// Input stays disabled until refreshMessages enables it again, which joinChannel,
			// openPrivateChat and onStart all call.
			chatDialog.setInputEnabled(false);
			ClientMessages.joinChat(((LanguageOption) v.getTag()).code);
			chatDialog.channelDialog.dismiss();
		}
	}

}
