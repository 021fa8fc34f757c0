/*
 * Backpack screen that shows the player's inventory as a grid of compact item views. onCreateView
 * builds an empty adapter and onStart fills it from the current player, so the grid is rebuilt
 * each time the fragment starts. Tapping an item opens a menu whose entries lead through
 * DropItemListener to the drop confirmation dialog, which removes the item from this fragment's
 * adapter.
 */
package es.renredor.gui.views;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.gui.RenredorViewFactory;
import es.renredor.gui.adapter.ObjectAdapter;
import es.renredor.util.Constants;

public class InventoryGridFragment
		extends
			BaseFragment
		implements
			AdapterView.OnItemClickListener {
	/**
	 * Read by DropItemDialog through DropItemListener when it removes a dropped item.
	 */
	ObjectAdapter inventoryAdapter;

	@Override
	public String getName() {
		return "inventory";
	}

	@Override
	public Constants.VIEW_ID getViewId() {
		return Constants.VIEW_ID.INVENTORY_GRID_VIEW;
	}

	@Override
	public int getTitleRes() {
		return R.string.backpack;
	}

	@Override
	public void goToStartScreen() {
		RenredorApplication.showView(Constants.VIEW_ID.INVENTORY, null);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View contentView = View.inflate(getActivity(), R.layout.activity_inventory_grid, null);

		inventoryAdapter = new ObjectAdapter(RenredorViewFactory.ITEM_VIEW_TYPE.COMPACT);
		
		// bind the inventory grid
		GridView grid = (GridView) contentView.findViewById(R.id.gridViewGameObjects);
		grid.setAdapter(inventoryAdapter);
		grid.setOnItemClickListener(this);
		
		return contentView;
	}

    /**
     * Shows item menu
     */
    @Override
    public void onItemClick(final AdapterView parent, final View v, final int position,
            final long id) {
        Object object = parent.getItemAtPosition(position);

        if (object instanceof Item) {
            Item item = (Item) object;

            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setItems(
                    R.array.menu_backpack_item_options, new DropItemListener(this, item)).create();

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCustomTitle(RenredorViewFactory.bindItemView(item, null, dialog.getListView(),
                    RenredorViewFactory.ITEM_VIEW_TYPE.NO_PRICE));

            dialog.show();
        }
    }

	private void refreshInventory() {
		// Emptied first so that a restart does not append the inventory a second time. Without a
		// game or player, the grid stays empty.
		inventoryAdapter.clear();

		BaseGame game = RenredorApplication.getGame();

		if (game != null) {
			PlayerCharacter player = game.getPlayer();

			if (player != null) {
				inventoryAdapter.addAll(player.getInventory());
				inventoryAdapter.minCount = player.getInventoryCapacity();
				// Clears the backpack attention flag once the inventory has been shown.
				player.backpackAttention = false;
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		refreshInventory();
	}
}
