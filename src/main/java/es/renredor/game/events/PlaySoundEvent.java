/*
 * Pooled event that plays a sound at a world position, with the volume scaled by the player's
 * distance from it. obtain reuses a pooled instance or creates one, then fills it via init.
 * recycle returns the instance to a pool capped at five, under the class lock.
 */
package es.renredor.game.events;

import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import com.pririlin.renredor.shared.util.Geometry;
import es.renredor.util.SoundManager;

import java.util.LinkedList;

public class PlaySoundEvent extends GameEvent {
    private static final LinkedList POOL = new LinkedList();
    private int soundId;
    private double originX;
    private double originY;

    private PlaySoundEvent() {
    }

    public static synchronized PlaySoundEvent obtain(final int id, final double x, final double y) {
        return POOL.peek() != null ?
                ((PlaySoundEvent) POOL.poll()).init(id, x, y) :
                new PlaySoundEvent().init(id, x, y);
    }

    private final PlaySoundEvent init(final int id, final double x, final double y) {
        soundId = id;
        originX = x;
        originY = y;
        return this;
    }

    /**
     * Plays the sound with a volume that decreases with the distance between
     * the player and the sound's origin. From a distance of 2000 on the sound
     * is not played.
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        // A player must exist when this runs, because it is used without a check.
        final PlayerCharacter player = world.getPlayer();
        final double distance = Geometry.distance(player.getTileX(), player.getTileY(),
                originX, originY);
        float volume = 0;
        if (distance < 2000.0) {
            // Volume falls linearly by 0.0005 per unit of distance. At distance 0 it is 1.0 and at
            // 1000 it is 0.5. It would reach 0 at 2000, where the sound is skipped.
            volume = (float) (1.0 - 0.0005f * distance);
            SoundManager.getInstance().play(soundId, volume);
        }
        if (RenredorApplication.DEBUG) {
            Log.v("Game", getClass().getSimpleName() + ".process()" + " dist '"
                    + distance + "' volume:" + volume);
        }
    }

    @Override
    public void recycle() {
        synchronized (PlaySoundEvent.class) {
            if (POOL.size() < 5) {
                POOL.add(this);
            }
        }
    }
}
