package es.renredor.game.events;

import es.renredor.game.BaseGame;

public class RemoveObjectEvent extends GameEvent {
    private long timestamp;

    public RemoveObjectEvent(final long gameTimeMS) {
        timestamp = gameTimeMS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        // Passes the construction-time timestamp, not the processing time gameTimeMS.
        world.removeObject(this, timestamp);
    }

}
