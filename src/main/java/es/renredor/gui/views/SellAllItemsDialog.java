package es.renredor.gui.views;

import android.content.Context;

import es.renredor.game.gameobjects.items.Item;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;

/**
 * The Class SellAllItemsDialog.
 */
class SellAllItemsDialog extends FrameDialog {

	/** The parent. */
	final TraderView traderView;

	/**
	 * Instantiates a new sell all items dialog.
	 *
	 * @param parent the parent
	 * @param context the context
	 * @param message the message
	 */
	SellAllItemsDialog(TraderView parent, Context context, String message) {
		super(context, message);
		this.traderView = parent;
	}

	@Override
	public void onConfirm() {
		// One sell message is sent per item while the list is still filled, so clearing first
		// would send nothing.
		for (int position = 0; position < this.traderView.sellAdapter.getCount(); position++) {
			Item item = this.traderView.sellAdapter.getObject(position);
			ClientMessages.sendSellItem(this.traderView.npcId, item.getId());
		}
		// An empty list sends nothing but is still cleared and the dialog dismissed.
		this.traderView.sellAdapter.clear();
		dismiss();
	}
}
