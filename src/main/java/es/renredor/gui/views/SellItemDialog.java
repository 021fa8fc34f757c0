package es.renredor.gui.views;

import android.content.Context;

import es.renredor.game.gameobjects.items.Item;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;

/**
 * The Class SellItemDialog.
 */
class SellItemDialog extends FrameDialog {
	
	/** The item. */
	private final Item item;
	
	/** The parent. */
	final TraderView traderView;

	/**
	 * Instantiates a new sell item dialog.
	 *
	 * @param parent the parent
	 * @param context the context
	 * @param message the message
	 * @param item the item
	 */
	SellItemDialog(TraderView parent, Context context, String message, Item item) {
		super(context, message);
		this.traderView = parent;
		this.item = item;
	}

	/**
	 * No gold or other check is made: the sale is sent, the item leaves the sell list and the
	 * dialog closes.
	 */
	@Override
	public void onConfirm() {
		ClientMessages.sendSellItem(this.traderView.npcId, this.item.getId());
		this.traderView.sellAdapter.remove(this.item);
		dismiss();
	}
}
