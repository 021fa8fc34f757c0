/*
 * Chat window over the shared message adapter from GuiHolder: typed text is sent as a channel
 * message, a private message or a slash command; tapping the header opens a channel list, and
 * tapping a message opens an options menu. The adapter's privateChat, channelFilter, nameFilter
 * and category mask hold the chat state. joinChannel and openPrivateChat set them and then call
 * refreshMessages, which updates the title, the scroll position and the input. ChannelListDialog,
 * ChatOptionHandler and ChatDataObserver use this dialog's package-private fields. For gold
 * sessions handleInput runs some slash commands locally; all other commands go to the server.
 */
package es.renredor.gui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pririlin.renredor.shared.util.Geometry;
import com.pririlin.renredor.shared.mapping.MercatorProjection;
import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.quests.QuestManager;
import es.renredor.gui.adapter.FilterAdapter;
import es.renredor.model.ChatMessage;
import es.renredor.model.GuiHolder;
import es.renredor.model.LanguageOption;
import es.renredor.model.UserSession;
import es.renredor.net.ClientMessages;

import java.util.ArrayList;

public class ChatDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * chatMessages is both the list adapter and the holder of the current channel or private-chat
	 * filter.
	 */
	final GuiHolder model = RenredorApplication.guiHolder;
	/**
	 * Created once per ChatDialog and reused; onDetachedFromWindow closes it together with
	 * optionsDialog.
	 */
	final ListDialog channelDialog;
	final OptionsDialog optionsDialog;
	
	private final TextView titleView;
	/**
	 * Package-private so ChatOptionHandler can prefill commands and move the cursor.
	 */
	final EditText inputField;
	private final Button sendButton;
	final ListView messageList;
	
	public ChatDialog(final Context context) {
		super(R.layout.dialog_send_message, context);
		// Replaces the hidden-keyboard mode from BaseDialog, so the window pans to keep the input
		// field visible while typing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		titleView = (TextView) findViewById(R.id.textViewTitle);
		this.inputField = (EditText) findViewById(R.id.EditText01);
		sendButton = (Button) findViewById(R.id.ButtonSendMessage);
		sendButton.setOnClickListener(this);

		/* fill the message list with chat messages */
		messageList = ((ListView) findViewById(R.id.listViewChatMessages));
		messageList.setAdapter(model.chatMessages);
		messageList.setCacheColorHint(Color.TRANSPARENT);
		messageList.setChoiceMode(ListView.CHOICE_MODE_NONE);
		// With stackFromBottom, short lists sit at the bottom; normal transcript mode scrolls to
		// new messages only when the last row is already visible.
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		messageList.setSmoothScrollbarEnabled(false);
		messageList.setStackFromBottom(true);
		messageList.setDividerHeight(0);
		messageList.setOnItemClickListener(this);
		// With this observer, every data change scrolls to the last message and, while the dialog
		// is hidden, marks messages as unread.
		model.chatMessages.registerDataSetObserver(new ChatDataObserver(this));
		
		channelDialog = new ChannelListDialog(this, context, R.string.channel_selection, model.channels);
		optionsDialog = new OptionsDialog(context);

		findViewById(R.id.linearLayoutHeader).setOnClickListener(this);
	}
	
	/**
	 * Scrolls to the last message and sets the title: for a private chat it is the partner's name
	 * with no flag (resource 0), otherwise the channel's name and flag. If the channel is not
	 * found, the old title stays. Input is enabled again in both cases, ending the pause set by
	 * ChannelListDialog.
	 */
	private void refreshMessages() {
		messageList.setSelection(messageList.getCount() - 1);
		
		if (model.chatMessages.privateChat) {
			setChannelTitle(model.chatMessages.nameFilter, 0);
		} else {
			final LanguageOption lang = model.channels.findChannel(model.chatMessages.channelFilter);
			
			if (lang != null) {
				setChannelTitle(lang.name, lang.flagResource);
			}
		}

		setInputEnabled(true);
	}
	
	/**
	 * Everyone gets three options and gold sessions get six; the buddy entry shows add or remove
	 * depending on the current buddy list. The ids are string resources, which ChatOptionHandler
	 * switches on.
	 */
	private final void showMessageOptions(final ChatMessage message) {
		final boolean isBuddy = RenredorApplication.guiHolder.buddies.hasBuddy(message.sender);
		final int[] options;
		
		if (UserSession.isGold()) {
			options = new int[] { R.string.send_private_message, R.string.open_private_chat, isBuddy ? R.string.remove_from_buddies : R.string.add_to_buddies, R.string.remove_single_message, R.string.remove_messages_admin, R.string.block_remove_user_admin };
		} else {
			options = new int[] { R.string.send_private_message, R.string.open_private_chat, isBuddy ? R.string.remove_from_buddies : R.string.add_to_buddies };
		}

		optionsDialog.setTitle(message.sender);
		optionsDialog.showOptions(options, new ChatOptionHandler(this, message));
		optionsDialog.show();
	}
	
	/**
	 * The message list is included, so taps on messages are also ignored while a channel join is
	 * pending.
	 */
	void setInputEnabled(final boolean enabled) {
		messageList.setEnabled(enabled);
		inputField.setEnabled(enabled);
		sendButton.setEnabled(enabled);
	}
	
	public void setChannelTitle(final CharSequence title, final int flagResource) {
		titleView.setText(title);
		
		// The flag goes on the left and a down arrow on the right, marking the header as the
		// channel picker; a flag resource of 0 leaves the left side empty.
		titleView.setCompoundDrawablesWithIntrinsicBounds(flagResource, 0, android.R.drawable.arrow_down_float, 0);
	}
	
	/**
	 * Switches to a public channel: the private partner is cleared and the category mask is set to
	 * 7, where openPrivateChat uses 3.
	 */
	public void joinChannel(final String channelID) {
		model.chatMessages.privateChat = false;
		model.chatMessages.channelFilter = channelID;
		model.chatMessages.nameFilter = null;
		model.chatMessages.setCategoryMask(7);
		
		refreshMessages();
	}
	
	/**
	 * channelFilter is left as it was, so ChannelListDialog can still compare against it and send
	 * a join even for that same channel.
	 */
	public void openPrivateChat(final String sender) {
		model.chatMessages.privateChat = true;
		model.chatMessages.nameFilter = sender;
		model.chatMessages.setCategoryMask(3);
		
		refreshMessages();
	}
	
	/**
	 * Input has already been trimmed by onClick. Text longer than 129 characters is rejected, text
	 * starting with a slash is a command, and anything else goes to the private partner or to the
	 * current channel.
	 */
	public void handleInput(final String msg) {
		if (RenredorApplication.DEBUG){ 
			Log.d("ActivityStack", getClass().getSimpleName() + ".handleInput(): " + msg);
		}
		
		boolean debug = false;
		
		// 129 characters are accepted and 130 are rejected with a toast.
		if (msg.length() > 129) {
			RenredorApplication.showToast("Message too long.");
		} else if (msg.startsWith("/")) {
			// Only gold sessions handle commands here; non-gold sessions, and unknown commands
			// from gold sessions, reach the server unchanged through sendUserCommand.
			if (UserSession.isGold()) {
				// The command word is everything before the first space and is matched ignoring
				// case; arguments are read by index from the same split, so a missing argument
				// throws and the catch below handles it.
				final String command = msg.split(" ")[0];
				
				try {
					if (command.equalsIgnoreCase("/debug")) {
						// Boolean.valueOf gives true only for the word "true" in any case; any
						// other word gives false.
						RenredorApplication.DEBUG = Boolean.valueOf(msg.split(" ")[1]);
					} else if (command.equalsIgnoreCase("/ctm")) {
						UserSession.setClickToMove(Boolean.valueOf(msg.split(" ")[1]));
					} else if (command.equalsIgnoreCase("/exception")) {
						// This only sets the flag; the exception is raised after the command
						// chain, and only when DEBUG is on.
						debug = true;
					} else if (command.equalsIgnoreCase("/adfree")) {
						UserSession.setVerified(Boolean.valueOf(msg.split(" ")[1]));
					} else if (command.equalsIgnoreCase("/maphack")) {
						UserSession.setMapHack(Boolean.valueOf(msg.split(" ")[1]));
					} else if (command.equalsIgnoreCase("/resetquests")) {
						// Resets quests locally, asks the server to remove every inventory item
						// that reports a quest item, then loads the default scenario; the toast
						// asks the user to log in again.
						QuestManager.resetAll();

						final BaseGame game = RenredorApplication.getGame();
						
						if (game != null) {
							for (final Item old : (ArrayList<Item>) game.getPlayer().getInventory()) {
								if (old.hasQuestItem()) {
									ClientMessages.removeItemFromInventory(old.getId());
								}
							}
						}
						
						ClientMessages.sendLoadScenarioDefault(game, (byte) 1);
						RenredorApplication.showToast("D: Re-Login erforderlich");
					} else if (command.equalsIgnoreCase("/queststatus")) {
						// Both arguments are enum ordinals: "/queststatus 2 1" sends
						// Quests.ID.values()[2] with Quests.State.values()[1], and an index out of
						// range throws.
						ClientMessages.sendQuestUpdate(Quests.ID.values()[Integer.valueOf(msg.split(" ")[1])], Quests.State.values()[Integer.valueOf(msg.split(" ")[2])]);
					} else if (command.equalsIgnoreCase("/speed")) {
						// The speed change is posted as a game event and applied when
						// SpeedCommand.process runs.
						RenredorApplication.postEvent(new SpeedCommand(this, msg));
					} else if (command.equalsIgnoreCase("/gpsmove")) {
						// The argument is "lat,lon" with no space, for example "/gpsmove
						// 40.4,-3.7".
						final String pos = msg.split(" ")[1];
						final Location location = new Location("");
						location.setLatitude(Double.valueOf(pos.split(",")[0]));
						location.setLongitude(Double.valueOf(pos.split(",")[1]));
						location.setSpeed(2);
						
						final PlayerCharacter cha = RenredorApplication.getGame().getPlayer();
						final double[] toPos = new double[2];
						
						// Projects the latitude and longitude into the game's Mercator coordinates
						// and writes x and y into toPos.
						MercatorProjection.latLonToMercator(location.getLatitude(), location.getLongitude(), toPos);
						
						// The straight-line distance from the player's position to the target is
						// sent as the speed value.
						final float speed = (float) Geometry.distance(cha.getPosX(), cha.getPosY(), toPos[0], toPos[1]);
						ClientMessages.sendMove(cha.getId(), cha.getPosX(), cha.getPosY(), toPos[0], toPos[1], speed);
					} else if (command.equalsIgnoreCase("/move")) {
						// The argument is tile coordinates "x,y", which MoveCommand parses when
						// the event is processed.
						RenredorApplication.postEvent(new MoveCommand(this, msg));
					} else {
						ClientMessages.sendUserCommand(msg);
					}
				} catch (final Exception e) {
					// Any parse or runtime error from the branches above is shown as a toast with
					// the exception message.
					RenredorApplication.showToast(getContext().getString(R.string.error_occurred) + ": " + e.getMessage());
					e.printStackTrace();
				}
			} else {
				ClientMessages.sendUserCommand(msg);
			}
		} else if (model.chatMessages.privateChat) {
			// In a private chat, nameFilter is the recipient.
			ClientMessages.sendPrivateMessage(msg, model.chatMessages.nameFilter);
		} else {
			ClientMessages.sendChatMessage(msg, model.chatMessages.channelFilter);
		}
		
		/* deliberate crash to test exception handling */
		if (debug && RenredorApplication.DEBUG) {
			Log.v("ActivityStack", "" + 1 / 0);
		}
	}
	
	@Override
	public void onClick(final View v) {
		final String msg;
		
		switch (v.getId()) {
			case R.id.linearLayoutHeader:
				// The return skips the clearing at the end, so a draft in the input field survives
				// opening the channel list.
				channelDialog.show();
			return;
			case R.id.ButtonSendMessage:
				msg = inputField.getText().toString().trim();
				
				if (msg.length() <= 0) {
					// An empty or blank send closes the chat dialog.
					dismiss();
				} else if (UserSession.isGuest()) {
					// Guests cannot send; their text is still cleared below.
					RenredorApplication.showDialog(R.string.hint, R.string.msg_account_needed);
				} else {
					handleInput(msg);
				}
			break;
		}
		
		// Reached only for send-button clicks, so text that was rejected, for example as too long,
		// is cleared as well.
		inputField.setText("");
	}
	
	@Override
	public void onDetachedFromWindow() {
		// Child dialogs are closed when this dialog leaves its window, so they do not stay on
		// screen without it.
		super.onDetachedFromWindow();
		
		if (channelDialog.isShowing()) {
			channelDialog.dismiss();
		}
		
		if (optionsDialog.isShowing()) {
			optionsDialog.dismiss();
		}
	}
	
	@Override
	public void onItemClick(final AdapterView<?> l, final View v, final int position, final long id) {
		if (RenredorApplication.DEBUG) {
			Log.v("ActivityStack", getClass().getSimpleName() + ".onItemClick()");
		}

		// Each row carries its ChatMessage as its tag; rows with no tag do nothing.
		final ChatMessage msg = (ChatMessage) v.getTag();
		
		// No menu is shown for messages of type 1 or for the user's own messages.
		if (msg != null && msg.type != 1 && !msg.sender.equals(UserSession.getName())) {
			showMessageOptions(msg);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		if (RenredorApplication.DEBUG) {
			Log.i("ActivityStack", getClass().getSimpleName() + ".onStart()");
		}
		
		// Each time the dialog opens, the title and input are matched to the current filter and
		// the list scrolls to the end; then the unread flag from ChatDataObserver is cleared.
		refreshMessages();
		FilterAdapter.unreadMessages = false;
	}
}
