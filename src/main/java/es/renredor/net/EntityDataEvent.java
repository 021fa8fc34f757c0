package es.renredor.net;

import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.GameEntity;

import java.nio.ByteBuffer;

/**
 * Updates a known map object from its record (message 51); the record starts with the id.
 */
class EntityDataEvent extends GameEvent {
    private final long id;
    private final ByteBuffer data;

    EntityDataEvent(long id, ByteBuffer data) {
        this.id = id;
        this.data = data;
    }

    @Override
    public void process(BaseGame world, long gameTimeMS) {
        GameEntity entity = world.findObject(id);
        if (entity != null) {
            entity.readFrom(data);
        }
    }
}
