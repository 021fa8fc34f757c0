/*
 * Applies a consumable's effect to a living player and plays the consume sound. A null consumable
 * or a dead player does nothing.
 */
package es.renredor.game.events;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.Consumable;
import es.renredor.util.SoundManager;

public class UseItemEvent extends GameEvent {
    private final Consumable consumable;

    public UseItemEvent(final Consumable consumable) {
        this.consumable = consumable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        // getPlayer must return a player here, since it is used without a check.
        if (world.getPlayer().isAlive() && consumable != null) {
            consumable.applyEffect(world.getPlayer());
            SoundManager.getInstance().play(SoundManager.SOUND_CONSUME, 1.0f);
        }
    }
}
