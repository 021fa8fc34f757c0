package es.renredor.game.events;

import es.renredor.game.BaseGame;

public class SetFlagEvent extends GameEvent {
    private final boolean enabled;

    /**
     * Sets the active flag of the BaseGame
     */
    public SetFlagEvent(final boolean active) {
        enabled = active;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        // The flag is passed on unchanged every time this is processed.
        world.setPaused(enabled);
    }
}
