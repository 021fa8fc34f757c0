package es.renredor.game.events;

import es.renredor.game.BaseGame;

public class RemoveObjectEvent extends GameEvent {
    private long objectId;

    public RemoveObjectEvent(final long objectId) {
        this.objectId = objectId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        // Passes the id given at construction, not the processing time gameTimeMS.
        world.removeObject(this, objectId);
    }

}
