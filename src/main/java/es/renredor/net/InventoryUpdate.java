/*
 * A game event that, when processed, empties the player's effects collection and refills it with
 * the skills given at construction; the timestamp argument is not read.
 */
package es.renredor.net;

import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;

import java.util.Collection;

/**
 * Replaces the player's skills with the given collection.
 */
class InventoryUpdate extends GameEvent {
    private final Collection skills;

    InventoryUpdate(Collection skills) {
        this.skills = skills;
    }

    @Override
    public void process(BaseGame game, long timestamp) {
        game.getPlayer().getEffects().clear();
        game.getPlayer().getEffects().addAll(skills);
    }
}
