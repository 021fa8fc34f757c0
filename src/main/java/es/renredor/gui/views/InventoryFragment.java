/*
 * Shows the player's level, stats, gold, backpack and quiver counts, and equipped items on the
 * inventory screen. handleMessage reads the current game's player, writes each value into its text
 * view, then repaints the equipment buttons through updateSlot. Each button gets the item's tile
 * image and a normal or attention background. onStart calls handleMessage so the screen is filled
 * as soon as it appears. A click on an equipment button opens the inventory list view with that
 * slot's index and zone, and a click on the backpack opens the grid view.
 */
package es.renredor.gui.views;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.util.Constants.VIEW_ID;
import es.renredor.util.ResourceMapper;

public class InventoryFragment extends BaseFragment implements OnClickListener {

	@Override
	public String getName() {
		return "inventory";
	}
	
	@Override
	public VIEW_ID getViewId() {
		return VIEW_ID.INVENTORY;
	}

	@Override
	public int getTitleRes() {
		return R.string.inventory;
	}


	/**
	 * Picks the attention or normal background first, then shows the item's tile bitmap, or clears
	 * the image when there is no item. It dereferences getView(), so it only works once the
	 * fragment's view exists.
	 */
	private final void updateSlot(Integer buttonId, Item item, boolean attention) {
		ImageButton button = (ImageButton) this.getView().findViewById(buttonId);
		if (attention) {
			button.setBackgroundResource(R.drawable.button_quadratisch_attention_64x64);
		} else {
			button.setBackgroundResource(R.drawable.button_quadratisch_64x64);
		}
		if (buttonId != null && item != null) {
			button.setImageBitmap(ResourceMapper.getTileBitmap(item.getType()));
		} else {
			// Clearing the image matters on refresh: without it, an item that was unequipped would
			// keep showing on the button.
			button.setImageBitmap(null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment host attaches the returned view.
		View result = View.inflate(this.getActivity(), R.layout.activity_inventory, null);
        
        // Every slot button and the backpack stats panel share this fragment as listener; onClick
        // tells them apart by view id.
        result.findViewById(R.id.amulett).setOnClickListener(this);
        result.findViewById(R.id.backpack).setOnClickListener(this);
		result.findViewById(R.id.linearLayoutBackPackStats).setOnClickListener(this);
        result.findViewById(R.id.head).setOnClickListener(this);
        result.findViewById(R.id.torso).setOnClickListener(this);
        result.findViewById(R.id.legs).setOnClickListener(this);
        result.findViewById(R.id.ring_left).setOnClickListener(this);
        result.findViewById(R.id.ring_right).setOnClickListener(this);
        result.findViewById(R.id.weapon_left).setOnClickListener(this);
        result.findViewById(R.id.weapon_right).setOnClickListener(this);
        result.findViewById(R.id.feet).setOnClickListener(this);
        
        return result;
    }

	@Override
	public void onStart() {
		super.onStart();
		// Passing null is fine because handleMessage never reads the message; any call simply
		// redraws everything from the player's current state.
		this.handleMessage(null);
	}

	@Override
	public void handleMessage(Message msg) {
        BaseGame game = RenredorApplication.getGame();
    	// Without a game or a player, or when the fragment is detached or has no view yet, nothing
    	// is drawn. The isAdded check matters because getActivity() is used for the string lookups
    	// below.
    	if (game != null) {
    		PlayerCharacter pc = game.getPlayer();
    		if (this.isAdded() && pc != null && this.getView() != null) {
    	        ((TextView)this.getView().findViewById(R.id.textViewLevel)).setText(new StringBuilder(String.valueOf(this.getActivity().getString(R.string.level))).append(": ").append(pc.getLevel()).toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewXP)).setText(new StringBuilder(String.valueOf(pc.getXp())).append(" XP").toString());
    	        
    	        ((TextView)this.getView().findViewById(R.id.textViewHealth)).setText(new StringBuilder(String.valueOf(pc.getMaxHp())).toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewHealthReg)).setText(new StringBuilder(String.valueOf(pc.getHpRegen())).append(this.getActivity().getString(R.string.per_sec)).toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewMana)).setText(new StringBuilder(String.valueOf(pc.getMaxEnergy())).toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewManaReg)).setText(new StringBuilder(String.valueOf(pc.getMpRegen())).append(this.getActivity().getString(R.string.per_sec)).toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewDamage)).setText(new StringBuilder(String.valueOf(pc.getAttackDamage())).toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewArmor)).setText(new StringBuilder(String.valueOf(pc.getMeleeDefense())).toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewAirRes)).setText(new StringBuilder(String.valueOf(pc.getRangedDefense())).append("%").toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewFireRes)).setText(new StringBuilder(String.valueOf(pc.getPierceDefense())).append("%").toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewWaterRes)).setText(new StringBuilder(String.valueOf(pc.getSpecialDefense())).append("%").toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewPoisonRes)).setText(new StringBuilder(String.valueOf(pc.getMagicDefense())).append("%").toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewLuck)).setText(new StringBuilder(String.valueOf(pc.getCritChance())).toString());
    	        ((TextView)this.getView().findViewById(R.id.textViewGold)).setText(new StringBuilder(String.valueOf(pc.getGold())).toString());
    	        
    			((TextView)this.getView().findViewById(R.id.textViewBackpack)).setText(new StringBuilder(String.valueOf(pc.getInventory().size())).append("/").append(pc.getInventoryCapacity()).toString());
    			((TextView)this.getView().findViewById(R.id.textViewQuiver)).setText(new StringBuilder(String.valueOf(pc.getArrowCount())).append("/").append(pc.getQuiverSize()).toString());
    			
    			// Each call pairs an equipment slot index with a zoneAttention index, e.g. torso
    			// reads slot 2 and zoneAttention[3]. Both ring slots, 8 and 9, read
    			// zoneAttention[10]. These pairs must match the index and zone that onClick sends
    			// for the same button.
    			this.updateSlot(R.id.torso, pc.getEquippedItem((byte) 2), pc.zoneAttention[3]);
    	        this.updateSlot(R.id.amulett, pc.getEquippedItem((byte) 1), pc.zoneAttention[2]);
    	        this.updateSlot(R.id.feet, pc.getEquippedItem((byte) 4), pc.zoneAttention[5]);
    	        this.updateSlot(R.id.legs, pc.getEquippedItem((byte) 3), pc.zoneAttention[4]);
    	        this.updateSlot(R.id.head, pc.getEquippedItem((byte) 0), pc.zoneAttention[1]);
    	        this.updateSlot(R.id.ring_right, pc.getEquippedItem((byte) 9), pc.zoneAttention[10]);
    	        this.updateSlot(R.id.ring_left, pc.getEquippedItem((byte) 8), pc.zoneAttention[10]);
    	        this.updateSlot(R.id.weapon_right, pc.getEquippedItem((byte) 7), pc.zoneAttention[8]);

    			// The backpack panel is highlighted the same way updateSlot highlights a slot, but
    			// driven by pc.backpackAttention.
    			if (pc.backpackAttention) {
    				this.getView().findViewById(R.id.linearLayoutBackPackStats).setBackgroundResource(R.drawable.button_quadratisch_attention_64x64);
    			} else {
    				this.getView().findViewById(R.id.linearLayoutBackPackStats).setBackgroundResource(R.drawable.button_quadratisch_64x64);
    			}
    		}
	    }
	}

    @Override
	public void onClick(View v) {
		// -1 marks "no slot"; every case that breaks out of the switch below assigns both values
		// before the bundle is built.
		byte index = -1;
		byte zone = -1;
		// Maps each button to the same slot index and zone used in handleMessage; for example,
		// legs gives slot 3 and zone 4.
		switch (v.getId()) {
        	case R.id.legs:
        		index = 3;
        		zone = 4;
        		break;
        	case R.id.weapon_right:
        		index = 7;
        		zone = 8;
        		break;
        	case R.id.weapon_left:
        		// The left weapon button opens nothing.
        		return;
        	case R.id.amulett:
        		index = 1;
        		zone = 2;
        		break;
        	case R.id.head:
        		index = 0;
        		zone = 1;
        		break;
        	case R.id.torso:
        		index = 2;
        		zone = 3;
        		break;
        	case R.id.feet:
        		index = 4;
        		zone = 5;
        		break;
        	case R.id.ring_right:
        		index = 9;
        		zone = 10;
        		break;
        	case R.id.ring_left:
        		// The left ring has its own slot (8) but shares zone 10 with the right ring.
        		index = 8;
        		zone = 10;
        		break;
        	case R.id.backpack:
        	case R.id.linearLayoutBackPackStats:
        		// The backpack button and the stats panel both open the grid view with an empty
        		// bundle.
        		Bundle b = new Bundle();
    			RenredorApplication.showView(VIEW_ID.INVENTORY_GRID_VIEW, b);
        		return;
    		default:
        		return;
		}
		Bundle b = new Bundle();
		// The list view receives the slot and zone under these keys, so it must read the same key
		// names.
		b.putByte("ARGUMENT_ITEM_SLOT", index);
		b.putByte("ARGUMENT_ITEM_ZONE", zone);
		RenredorApplication.showView(VIEW_ID.INVENTORY_LIST_VIEW, b);
	}	
}
