/*
 * Replaces an owner's whole inventory with the given collection. For the player it also sets the
 * inventory capacity from the mode and refreshes equipment. For an NPC only the list is swapped.
 * Any other holder is only logged in debug builds.
 */
package es.renredor.game.events;

import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.PlayerCharacter;

import java.util.Collection;

/**
 * Replaces the items-to-sell list of the player or of an NPC
 */
public class SetSellListEvent extends GameEvent {
    private final long ownerId;
    private final Collection items;
    private final int sellMode;

    public SetSellListEvent(final long ownerId, final Collection newItems, final int mode) {
        this.ownerId = ownerId;
        items = newItems;
        sellMode = mode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        final GameEntity holder = world.findObject(ownerId);
        if (holder instanceof PlayerCharacter) {
            final PlayerCharacter player = (PlayerCharacter) holder;
            // clear followed by addAll means an empty collection leaves an empty inventory. Here
            // the player is found through findObject, not by comparing with the session account
            // id.
            player.getInventory().clear();
            player.getInventory().addAll(items);
            // sellMode is passed as the capacity, and refreshEquipment runs only after the new
            // items are in place.
            player.setInventoryCapacity(sellMode);
            player.refreshEquipment();
        } else if (holder instanceof NpcCharacter) {
            final NpcCharacter npc = (NpcCharacter) holder;
            npc.getInventory().clear();
            npc.getInventory().addAll(items);
        } else {
            if (RenredorApplication.DEBUG) {
                Log.e("Game", "-> cannot set items-to-sell list! ownerID: " + ownerId);
            }
        }
    }

}
