/*
 * Gives an item to its owner. When the owner id equals the session account id, the player receives
 * the item with an item sound and, if showMessage is set, a toast. Otherwise an NPC found by that
 * id gets the item in its inventory. Views are refreshed in every case, even when no holder is
 * found.
 */
package es.renredor.game.events;

import android.util.Log;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.model.UserSession;
import es.renredor.util.Constants;
import es.renredor.util.SoundManager;

public class ItemPickupEvent extends GameEvent {
    public Item item;
    private final long ownerId;
    private final boolean showMessage;

    /**
     * Adds an item to the player or to an NPC's sell list
     */
    public ItemPickupEvent(final long id, final Item item, final boolean showMessage) {
        ownerId = id;
        this.item = item;
        this.showMessage = showMessage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame game, final long gameTimeMS) {
        // The player is identified by comparing ids with the session account. Only other ids go
        // through findObject, and only an NpcCharacter result accepts the item.
        if (ownerId == UserSession.getAccountId()) {
            game.getPlayer().addItem(item, true);
            SoundManager.getInstance().play(SoundManager.SOUND_ITEM, 1f);
            if (showMessage) {
                RenredorApplication.showToast(R.string.you_received_an_item);
            }
        } else {
            final GameEntity holder = game.findObject(ownerId);
            if (holder instanceof NpcCharacter) {
                ((NpcCharacter) holder).getInventory().add(item);
            } else {
                if (RenredorApplication.DEBUG) {
                    Log.e("Game", "-> cannot add item to sell list!");
                }
            }
        }
        RenredorApplication.refreshViews();
    }
}
