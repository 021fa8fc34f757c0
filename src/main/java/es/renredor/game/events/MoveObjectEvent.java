/*
 * Moves a world entity found by targetId toward a target position, using public fields that must
 * be set before process runs. The player either jumps to the target or walks there from its
 * current position. Any other MovingObject starts a movement from startX/startY. Anything else, or
 * no match at all, is only logged in debug builds.
 */
package es.renredor.game.events;

import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.MovingObject;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import com.pririlin.renredor.shared.util.Geometry;

public class MoveObjectEvent extends GameEvent {
    public long pathId;
    public double speedX;
    public double speedY;
    public double targetY;
    public long targetId;
    public double targetX;
    public double startY;
    public double startX;

    /**
     * Moves the target object to the target position
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        if (RenredorApplication.DEBUG) {
            Log.v("Game", "-> moving id: " + targetId
                    + " to :" + targetX + "/" + targetY + " no speed used");
        }

        final GameEntity obj = world.findObject(targetId);
        if (obj != null) {
            if (obj instanceof PlayerCharacter) {
                final PlayerCharacter player = (PlayerCharacter) obj;
                // walkTime is the distance between the entity's tile and the target, divided by
                // 100. For example, a distance of 5000 gives 50, which is above the limit of 40
                // below, so in GPS mode the player is placed directly at the target.
                final double walkTime = Geometry.distance(obj.getTileX(), obj.getTileY(), targetX,
                        targetY) / 100d;

                // in GPS mode a far target is jumped to directly
                if (Settings.getInstance().isGpsMode() && walkTime > 40) {
                    player.setPosition(targetX, targetY);
                } else {
                    // This path starts from the player's own position; startX and startY are used
                    // only for other moving objects.
                    player.moveTo(pathId, player.getPosX(),
                            player.getPosY(), targetX, targetY, speedX, speedY);
                }
            } else if (obj instanceof MovingObject) {
                final MovingObject spriteObject = (MovingObject) obj;
                // pathId and both speed components are passed through unchanged, together with the
                // start and target coordinates.
                spriteObject.startMovement(pathId,
                        startX, startY, targetX, targetY, speedX, speedY);
            } else {
                if (RenredorApplication.DEBUG) {
                    Log.w("Game", "-> LocatedGameObject is not movable ");
                }
            }
        } else {
            if (RenredorApplication.DEBUG) {
                Log.w("Game", "-> LocatedGameObject not found");
            }
        }
    }

}
