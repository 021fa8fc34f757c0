package es.renredor.gui.views;

import android.content.Context;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;

/**
 * The Class BuyAndStoreItemDialog.
 */
class BuyAndStoreItemDialog extends FrameDialog {
	
	/** The price. */
	private final int price;
	
	/** The player. */
	private final PlayerCharacter player;
	
	/** The item. */
	private final Item item;
	
	/** The parent. */
	final TraderView traderView;

	/**
	 * Instantiates a new buy and store item dialog.
	 *
	 * @param context the context
	 * @param message the message
	 * @param price the price
	 * @param player the player
	 * @param item the item
	 */
	BuyAndStoreItemDialog(TraderView parent, Context context, String message, int price, PlayerCharacter player, Item item) {
		super(context, message);
		this.traderView = parent;
		this.price = price;
		this.player = player;
		this.item = item;
	}

	@Override
	public void onConfirm() {
		// Gold is checked before space, so lacking gold is reported even when the inventory is
		// full.
		if (this.price > this.player.getGold()) {
			RenredorApplication.showToast(R.string.not_enough_gold);
		} else if (this.player.getInventoryCapacity() - this.player.getInventory().size() > 0) {
			ClientMessages.sendBuyItem(this.traderView.npcId, this.item.getId());
			// The item moves from the buy list to the sell list locally, right after the request
			// is sent.
			this.traderView.buyAdapter.remove(this.item);
			this.traderView.sellAdapter.add(this.item);
		} else {
			RenredorApplication.showToast(R.string.inventory_full);
		}
		dismiss();
	}
}
