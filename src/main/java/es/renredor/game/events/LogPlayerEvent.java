/*
 * In debug builds, logs the event name and the player's tile coordinates at info level; in other
 * builds it does nothing.
 */
package es.renredor.game.events;

import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;

import java.util.List;

/**
 * Logs the player's tile position in debug builds.
 */
public class LogPlayerEvent extends GameEvent {
    /**
     * The path argument is accepted but not used or stored.
     */
    public LogPlayerEvent(final List path) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        if (RenredorApplication.DEBUG) {
            Log.i("Game", getClass().getSimpleName() + ".process()");
        }

        if (RenredorApplication.DEBUG) {
            Log.i("Game", getClass().getSimpleName() + "-> Player :"
                    + world.getPlayer().getTileX() + "/" + world.getPlayer().getTileY());
        }
    }

}
