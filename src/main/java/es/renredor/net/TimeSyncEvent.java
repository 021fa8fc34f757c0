package es.renredor.net;

import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.Character;

/**
 * Kills a character that another player has killed (message 27).
 */
class TimeSyncEvent extends GameEvent {
    private final long killerId;
    private final long victimId;

    TimeSyncEvent(long killerId, long victimId) {
        this.killerId = killerId;
        this.victimId = victimId;
    }

    @Override
    public void process(BaseGame world, long gameTimeMS) {
        GameEntity victim = world.findObject(victimId);
        if (victim instanceof Character && ((Character) victim).isAlive()) {
            ((Character) victim).kill();
        }
    }
}
