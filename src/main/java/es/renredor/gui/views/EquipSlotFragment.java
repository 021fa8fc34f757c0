/*
 * Screen for one equipment slot. The top area shows the item currently in the slot, and the list
 * below offers backpack items that fit the slot's zone. onCreateView reads the slot and zone from
 * the fragment arguments, fills the list and sets the title, and onStart then draws the equipped
 * item, so the arguments must be set before the view is created. Tapping a list item opens an
 * options menu handled by ItemActionListener, while tapping the equipped item opens the inventory
 * screen.
 */
package es.renredor.gui.views;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.gui.RenredorViewFactory;
import es.renredor.gui.adapter.ObjectAdapter;
import es.renredor.util.Constants;
import es.renredor.util.ResourceMapper;
import es.renredor.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;

public class EquipSlotFragment
		extends
			BaseFragment
		implements
			AdapterView.OnItemClickListener {
	/**
	 * Read from ARGUMENT_ITEM_ZONE. It chooses which items are collected and which zone attention
	 * flag is cleared.
	 */
	private byte zoneIndex;

	/**
	 * Read from ARGUMENT_ITEM_SLOT; the slot's current item goes into equippedItem, which onStart
	 * draws.
	 */
	byte slotIndex;
	Item equippedItem;

	ObjectAdapter inventoryAdapter;

	private ViewGroup slotContainer;
	private ListView listView;

	/**
	 * Starts as the generic inventory title and is replaced by the slot's name once both arguments
	 * have been read.
	 */
	private int titleResId = R.string.inventory;

	/**
	 * Shows the options menu for the given item
	 */
    private final void showItemOptions(final Item item) {
        // The entries come from menu_itemoptions, and the chosen index goes to ItemActionListener
        // together with the item. The item's own view serves as the dialog title.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setItems(R.array.menu_itemoptions, new ItemActionListener(this, item))
                .create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCustomTitle(RenredorViewFactory.bindItemView(item, null, dialog.getListView(),
                RenredorViewFactory.ITEM_VIEW_TYPE.NO_PRICE));

        dialog.show();
    }

	/**
	 * Shows the item equipped in the slot, or a hint if the slot is empty
	 */
	final void showEquipped(final Item item) {
		// With no item, the container is replaced by a centred hint, and equippedItem keeps
		// whatever value it had before.
		if (item == null) {
			slotContainer.removeAllViews();
			
			TextView view = new TextView(getActivity());
			view.setText(R.string.msg_no_item_equipped);
			view.setGravity(Gravity.CENTER);
			
			slotContainer.addView(view);
			
			ViewUtils.applyStyle(slotContainer);
		} else {
			equippedItem = item;

			View itemView = RenredorViewFactory.bindItemView(item, null, slotContainer,
					RenredorViewFactory.ITEM_VIEW_TYPE.NO_PRICE);
			slotContainer.removeAllViews();
			slotContainer.addView(itemView);

			// Clicking the equipped item leads to the inventory screen instead of an item menu.
			itemView.setOnClickListener(new InventoryOpenListener(this));
		}
	}

	@Override
	public String getName() {
		return "inventory";
	}

	@Override
	public Constants.VIEW_ID getViewId() {
		return Constants.VIEW_ID.INVENTORY_LIST_VIEW;
	}

	@Override
	public int getTitleRes() {
		return titleResId;
	}

	@Override
	public void goToStartScreen() {
		RenredorApplication.showView(Constants.VIEW_ID.INVENTORY, null);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View contentView = View.inflate(getActivity(), R.layout.activity_inventory_list, null);

		inventoryAdapter = new ObjectAdapter(RenredorViewFactory.ITEM_VIEW_TYPE.NO_PRICE);

		slotContainer = (ViewGroup) contentView.findViewById(R.id.linearLayoutTop);

		listView = (ListView) contentView.findViewById(R.id.listViewGameObjects);
		listView.setOnItemClickListener(this);
		listView.setAdapter(inventoryAdapter);
		
		inventoryAdapter.clear();

		BaseGame game = RenredorApplication.getGame();
		// Without a running game or player, the fragment returns no view, and the arguments are
		// never read.
		if (game == null) {
			return null;
		}

		PlayerCharacter player = game.getPlayer();

		if (player == null) {
			return null;
		}

		Collection<Item> itemList = new ArrayList<Item>();

		if (getArguments() != null
				&& getArguments().containsKey("ARGUMENT_ITEM_SLOT")
				&& getArguments().containsKey("ARGUMENT_ITEM_ZONE")) {
			slotIndex = getArguments().getByte("ARGUMENT_ITEM_SLOT");
			zoneIndex = getArguments().getByte("ARGUMENT_ITEM_ZONE");

			// Clears the attention mark for this zone once the player opens it.
			player.zoneAttention[zoneIndex] = false;

			equippedItem = player.getEquippedItem(slotIndex);

			player.collectBySlotType(itemList, zoneIndex);

			// leave out items that are already equipped
			for (byte b = 0; b <= 10; b++) {
				itemList.remove(player.getEquippedItem(b));
			}
			
			inventoryAdapter.addAll(itemList);

			// Sets the slot name that getTitleRes returns from now on.
			titleResId = ResourceMapper.getSlotNameRes(slotIndex);
			RenredorApplication.setScreenTitle(titleResId);
		} else {
			// Without both arguments, the list stays empty and the title is unchanged; the problem
			// is logged only in debug builds.
			if (RenredorApplication.DEBUG) {
				Log.e("ActivityStack", new StringBuilder()
						.append(this.getClass().getSimpleName())
						.append(".getContentCenterView() missing argument(s)")
						.toString());
			}
		}

		return contentView;
	}

    /**
     * Shows item menu
     */
    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position,
            final long id) {
        if (RenredorApplication.DEBUG) {
            Log.v("ActivityStack", getClass().getSimpleName() + ".onItemClick() view:"
                    + view.getClass().getSimpleName() + " id:" + id);
        }

        Object item = parent.getItemAtPosition(position);

        // Rows that are not Item instances are ignored.
        if (item instanceof Item) {
            showItemOptions((Item) item);
        }
    }
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Runs after onCreateView, so slotContainer and equippedItem are already set.
		showEquipped(equippedItem);
	}
}
