/*
 * Acts on a choice from the options menu that ChatDialog.showMessageOptions built for one message.
 * Command options prefill the chat input for the user to send, "open private chat" switches the
 * filter, and buddy changes are sent at once. Guests only get the account hint. The options dialog
 * is dismissed in every case, including unknown ids.
 */
package es.renredor.gui.dialogs;

import android.util.Log;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.model.ChatMessage;
import es.renredor.model.UserSession;
import es.renredor.net.ClientMessages;

class ChatOptionHandler implements OptionSelectListener {
	
	final ChatDialog chatDialog;
	private final ChatMessage message;

	ChatOptionHandler (final ChatDialog newChatDialog, final ChatMessage msg) {
		this.chatDialog = newChatDialog;
		message = msg;
	}
	
	@Override
	public void onOptionSelected(final int option) {
		if (RenredorApplication.DEBUG) { 
			Log.i("ActivityStack", getClass().getSimpleName() + ".onOption()" + option);
		}
		
		if (UserSession.isGuest()) {
			RenredorApplication.showDialog(R.string.hint, R.string.msg_account_needed);
		} else {
			switch (option) {
				case R.string.send_private_message:
					// The trailing space and the cursor at the end let the user type the message
					// straight away; it is later sent through handleInput as a slash command.
					chatDialog.inputField.setText("/w " + message.sender + " ");
					chatDialog.inputField.requestFocus();
					chatDialog.inputField.setSelection(chatDialog.inputField.getText().length());
				break;
				case R.string.open_private_chat:
					// The existing text is kept; only the cursor moves to its end before the
					// filter switches to this sender.
					chatDialog.inputField.requestFocus();
					chatDialog.inputField.setSelection(chatDialog.inputField.getText().length());
					chatDialog.openPrivateChat(message.sender);
				break;
				case R.string.remove_messages_admin:
					// Admin commands are only prefilled; nothing is sent until the user presses
					// send.
					chatDialog.inputField.setText("/remove " + message.sender);
					chatDialog.inputField.requestFocus();
					chatDialog.inputField.setSelection(chatDialog.inputField.getText().length());
				break;
				case R.string.remove_single_message:
					// Uses the message id, so the command targets this single message rather than
					// the sender.
					chatDialog.inputField.setText("/removemessage " + message.id);
					chatDialog.inputField.requestFocus();
					chatDialog.inputField.setSelection(chatDialog.inputField.getText().length());	
				break;
				case R.string.block_remove_user_admin:
					chatDialog.inputField.setText("/blockremove " + message.sender);
					chatDialog.inputField.requestFocus();
					chatDialog.inputField.setSelection(chatDialog.inputField.getText().length());
				break;
				case R.string.add_to_buddies:
					// Sent at once without confirmation; the next menu shows add or remove
					// according to the buddy list at that time.
					ClientMessages.addBuddy(message.sender);
				break;
				case R.string.remove_from_buddies:
					ClientMessages.removeBuddy(message.sender);
				break;
			}
		}
		
		chatDialog.optionsDialog.dismiss();
	}
}
