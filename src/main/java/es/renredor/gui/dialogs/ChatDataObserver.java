/*
 * Listens to the chat message adapter: when it changes, it flags unread messages while the chat
 * dialog is hidden and jumps the list to the newest entry.
 */
package es.renredor.gui.dialogs;

import android.database.DataSetObserver;

import es.renredor.gui.adapter.FilterAdapter;

class ChatDataObserver extends DataSetObserver {

	final ChatDialog chatDialog;

	ChatDataObserver (final ChatDialog newChatDialog) {
		chatDialog = newChatDialog;
	}
	
	@Override
	public void onChanged() {
		if(!chatDialog.isShowing()) {
			// ChatDialog.onStart clears this flag again.
			FilterAdapter.unreadMessages = true;
		}
		
		chatDialog.messageList.setSelection(chatDialog.messageList.getCount() - 1);
	}
}
