/*
 * Click handler for the equipped-item view that switches the app to the inventory screen with no
 * extra arguments.
 */
package es.renredor.gui.views;

import android.view.View;

import es.renredor.RenredorApplication;
import es.renredor.util.Constants;

class InventoryOpenListener implements View.OnClickListener {
	final EquipSlotFragment fragment;
	
	InventoryOpenListener(final EquipSlotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		RenredorApplication.showView(Constants.VIEW_ID.INVENTORY, null);
	}
}
