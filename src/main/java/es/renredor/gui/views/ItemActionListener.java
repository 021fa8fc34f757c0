/*
 * Acts on the choice made in an item's action dialog on the equip-slot screen. Choice 0 uses a
 * consumable or equips equipment, choice 1 opens a drop confirmation, and choice 2 does nothing.
 * The listener updates the owner's inventoryAdapter, equippedItem and slotIndex display, then
 * reports the change to the server through ClientMessages.
 */
package es.renredor.gui.views;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Bitmap;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.Consumable;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.gameobjects.items.Equipment;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.items.Weapon;
import es.renredor.game.skill.Skill;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;
import es.renredor.util.ResourceMapper;

class ItemActionListener implements OnClickListener {

	final EquipSlotFragment owner;
	private final Item item;

    ItemActionListener(EquipSlotFragment owner, Item item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			//Use or Equip
			if (item instanceof Consumable) {
				// The consumable leaves the local list before the consume message is sent.
				this.owner.inventoryAdapter.remove(item);
				ClientMessages.consumeItem((Consumable)item);
			} else if (item instanceof Equipment) {
				BaseGame game = RenredorApplication.getGame();
				if (game != null) {
					PlayerCharacter pc = game.getPlayer();
					if (pc != null) {
						if (pc.canEquip(item)) {
							// Swap order: the old equipped item returns to the list, the new one
							// is shown as equipped and taken off the list, then the server is told
							// the slot index and item id.
							if (this.owner.equippedItem != null)this.owner.inventoryAdapter.add(this.owner.equippedItem);
							this.owner.showEquipped(item);
							this.owner.inventoryAdapter.remove(item);
							ClientMessages.equipItem(this.owner.slotIndex, item.getId());
						} else {
							// When the player can't equip a weapon, a hint naming the skill
							// appears only if a skill matches the weapon's animation id; otherwise
							// nothing is shown.
							if (item instanceof Weapon) {
								Skill skill = pc.findEffect(((Weapon)item).getAnimationId());
								if (skill != null) {
									Bitmap tileBitmap = ResourceMapper.getTileBitmap(skill.iconTileId);
									String msg = this.owner.getActivity().getString(R.string.you_need_skill_x_to_use_weapon, skill.getName());
									FrameDialog dialog2 = new SkillRequirementDialog(this, owner.getActivity(), R.string.hint, tileBitmap, msg);
									dialog2.show();
								}
							}
						}
					}
				}
			} else {
				RenredorApplication.showToast(R.string.object_cannot_be_used);
			}
			break;
		case 1:
			//Drop
			EquipSlotDropItemDialog dialog2 = new EquipSlotDropItemDialog(this, this.owner.getActivity(), this.owner.getActivity().getString(R.string.drop_item), item);
			dialog2.show();
			break;
		case 2:
			break;
		}
	}
}
