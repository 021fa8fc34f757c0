/*
 * Confirmation dialog for dropping an inventory item. On confirm it either refuses with a toast or
 * removes the item both locally and on the server.
 */
package es.renredor.gui.views;

import android.content.Context;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;

class EquipSlotDropItemDialog extends FrameDialog {
	final ItemActionListener listener;
	private final Item item;

	EquipSlotDropItemDialog(ItemActionListener listener, Context context, String title, Item item) {
		super(context, title);
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void onConfirm() {
		if (this.item.hasQuestItem()) {
			RenredorApplication.showToast(R.string.object_cannot_be_dropped);
		} else {
			// The adapter entry is removed before the server message is sent, so the item leaves
			// the list at once. dismiss runs on both branches, so a refused drop also closes the
			// dialog.
			this.listener.owner.inventoryAdapter.remove(this.item);
			ClientMessages.removeItemFromInventory(this.item.getId());
		}
		this.dismiss();
	}

}
