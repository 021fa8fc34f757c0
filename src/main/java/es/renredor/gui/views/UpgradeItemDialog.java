package es.renredor.gui.views;

import android.content.Context;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;

/**
 * The Class UpgradeItemDialog.
 */
class UpgradeItemDialog extends FrameDialog {
	
	/** The item. */
	private final Item item;
	
	/** The price. */
	private final int price;
	
	/** The player. */
	private final PlayerCharacter player;
	
	/** The parent. */
	final TraderView traderView;

	/**
	 * Instantiates a new upgrade item dialog.
	 *
	 * @param parent the parent
	 * @param context the context
	 * @param message the message
	 * @param item the item
	 * @param price the price
	 * @param player the player
	 */
	UpgradeItemDialog(TraderView parent, Context context, String message, Item item, int price, PlayerCharacter player) {
		super(context, message);
		this.traderView = parent;
		this.item = item;
		this.price = price;
		this.player = player;
	}

	@Override
	public void onConfirm() {
		// Four or more attributes blocks the upgrade, while null attributes count as upgradable.
		if (this.item.attributes != null && this.item.attributes.length >= 4) {
			RenredorApplication.showToast(R.string.item_cannot_be_upgraded);
		} else if (this.price > this.player.getGold()) {
			RenredorApplication.showToast(R.string.not_enough_gold);
		} else {
			ClientMessages.sendUpgradeItem(this.item.getId());
			// The item leaves the upgrade list as soon as the request is sent.
			this.traderView.upgradeAdapter.remove(this.item);
		}
		// The dialog closes on every branch, including refusals.
		dismiss();
	}
}
