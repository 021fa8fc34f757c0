/*
 * Click handler for the backpack item menu that opens a drop confirmation dialog for its item,
 * titled with the drop-item string.
 */
package es.renredor.gui.views;

import android.content.DialogInterface;

import es.renredor.R;
import es.renredor.game.gameobjects.items.Item;

class DropItemListener implements DialogInterface.OnClickListener {
	final InventoryGridFragment fragment;
	
	private final Item item;

	DropItemListener(final InventoryGridFragment fragment, final Item item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		DropItemDialog yesNoBox = new DropItemDialog(this, fragment.getActivity(), fragment.getActivity().getString(R.string.drop_item), item);
		yesNoBox.show();
	}
}
