/*
 * Puts the item with the given id into one of the player's slots, refreshes the views and plays a
 * sound chosen by the item's type.
 */
package es.renredor.game.events;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.items.Equipment;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.items.ValuedItem;
import es.renredor.game.gameobjects.items.Weapon;
import es.renredor.util.SoundManager;

/**
 * This sets the slot of the player to an item.
 */
public class AssignSlotEvent extends GameEvent {
    private final byte slot;
    private final long itemId;

    public AssignSlotEvent(final byte slot, final long itemId) {
        this.slot = slot;
        this.itemId = itemId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        world.getPlayer().setSlotItem(slot, itemId);
        RenredorApplication.refreshViews();
        // The item is looked up only to pick a sound. The types are tested in the order
        // ValuedItem, Weapon, Equipment, and the first match wins. Any other type, or a null
        // lookup, plays no sound.
        final Item item = world.getPlayer().findItemById(itemId);
        if (item instanceof ValuedItem) {
            SoundManager.getInstance().play(SoundManager.SOUND_VALUED_ITEM, 1f);
        } else if (item instanceof Weapon) {
            SoundManager.getInstance().play(SoundManager.SOUND_WEAPON, 1f);
        } else if (item instanceof Equipment) {
            SoundManager.getInstance().play(SoundManager.SOUND_EQUIPMENT, 1f);
        }
    }
}
