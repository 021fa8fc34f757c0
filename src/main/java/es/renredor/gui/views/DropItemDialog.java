/*
 * Confirmation dialog for dropping a backpack item. On confirm it shows a toast and keeps any item
 * that holds a quest item; otherwise it removes the item from the grid's adapter and tells the
 * server. It closes in both cases.
 */
package es.renredor.gui.views;

import android.content.Context;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;

class DropItemDialog extends FrameDialog {
	final DropItemListener listener;

	private final Item item;

	DropItemDialog(final DropItemListener listener, final Context context, final String title, final Item item) {
		super(context, title);
		
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void onConfirm() {
		if (item.hasQuestItem()) {
			RenredorApplication.showToast(R.string.object_cannot_be_dropped);
		} else {
			listener.fragment.inventoryAdapter.remove(item);
			ClientMessages.removeItemFromInventory(item.getId());
		}

		dismiss();
	}
}
