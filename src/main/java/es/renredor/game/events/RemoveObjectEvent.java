/*
 * Passes the entity given at construction to the world's addObject, unless its id equals the
 * session account id. A Flower additionally queues a positional flower sound.
 */
package es.renredor.game.events;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.Flower;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.model.UserSession;
import es.renredor.util.SoundManager;

public class RemoveObjectEvent extends GameEvent {
    private final GameEntity target;

    public RemoveObjectEvent(final GameEntity obj) {
        target = obj;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        if (target.getId() != UserSession.getAccountId()) {
            world.addObject(target);
        }

        if (target instanceof Flower) {
            // The sound is posted as a new event rather than played here. It uses the flower's
            // position, so its volume depends on the player's distance.
            RenredorApplication.postEvent(PlaySoundEvent.obtain(SoundManager.SOUND_FLOWER, target.getPosX(),
                    target.getPosY()));
        }
    }
}
