package es.renredor.game.events;

import es.renredor.game.BaseGame;

public class ScheduleEvent extends GameEvent {
    private long objectId;

    public ScheduleEvent(final long objectId) {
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
