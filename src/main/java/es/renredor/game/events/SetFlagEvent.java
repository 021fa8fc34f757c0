/*
 * Carries one boolean and passes it unchanged to the world's setPaused when processed.
 */
package es.renredor.game.events;

import es.renredor.game.BaseGame;

public class SetFlagEvent extends GameEvent {
    private final boolean paused;

    /**
     * Sets the paused flag of the BaseGame
     */
    public SetFlagEvent(final boolean paused) {
        this.paused = paused;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        world.setPaused(paused);
    }
}
