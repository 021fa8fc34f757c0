/*
 * Removes one item from its owner. When the owner id equals the session account id, the player
 * drops the item by id. Otherwise an NPC found by the owner id loses the first inventory entry
 * whose id matches. Views refresh in every case.
 */
package es.renredor.game.events;

import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.model.UserSession;

/**
 * Removes an item from the player or from an NPC's sell list
 */
public class RemoveFromSellListEvent extends GameEvent {
    private final long ownerId;
    private final long itemId;

    public RemoveFromSellListEvent(final long ownerId, final long itemId) {
        this.ownerId = ownerId;
        this.itemId = itemId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        if (ownerId == UserSession.getAccountId()) {
            world.getPlayer().removeItem(itemId);
        } else {
            final GameEntity holder = world.findObject(ownerId);
            if (holder instanceof NpcCharacter) {
                for (int i = 0; i < ((NpcCharacter) holder).getInventory().size(); i++) {
                    // itemId is boxed to a Long for the equals call, so the two ids must match in
                    // value.
                    if (((Item) ((NpcCharacter) holder).getInventory().get(i)).getId().equals(itemId)) {
                        ((NpcCharacter) holder).getInventory().remove(((NpcCharacter) holder).getInventory().get(i));
                        // The loop stops after the first match, which also keeps it from walking
                        // on over the list that was just shortened.
                        break;
                    }
                }
            } else {
                if (RenredorApplication.DEBUG) {
                    Log.e("Game", "-> cannot remove item from sell list!");
                }
            }
        }

        RenredorApplication.refreshViews();
    }
}
