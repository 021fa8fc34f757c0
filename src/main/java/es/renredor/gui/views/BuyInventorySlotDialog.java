package es.renredor.gui.views;

import android.content.Context;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;

/**
 * The Class BuyInventorySlotDialog.
 */
class BuyInventorySlotDialog extends FrameDialog {
	
	/** The price. */
	private final int price;
	
	/** The player. */
	private final PlayerCharacter player;
	
	/** The parent. */
	final TraderView traderView;

	/**
	 * Instantiates a new buy inventory slot dialog.
	 *
	 * @param context the context
	 * @param message the message
	 * @param price the price
	 * @param player the player
	 */
	BuyInventorySlotDialog(TraderView parent, Context context, String message, int price, PlayerCharacter player) {
		super(context, message);
		this.traderView = parent;
		this.price = price;
		this.player = player;
	}

	@Override
	public void onConfirm() {
		// A price equal to the player's gold is enough.
		if (this.price > this.player.getGold()) {
			RenredorApplication.showToast(R.string.not_enough_gold);
		} else {
			// The request carries neither a price nor a slot, only this one message byte.
			ClientMessages.sendClientMessageByte((byte) 47);
		}
		dismiss();
	}
}
