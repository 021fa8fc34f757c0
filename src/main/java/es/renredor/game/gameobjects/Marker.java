package es.renredor.game.gameobjects;

import es.renredor.game.BaseGame;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

/**
 * This class implements markers (as in interaction points, eg. of the map or objects).
 *
 */
public class Marker extends TimedGameObject {
    private final byte level;
    private final PointD destination;

    /**
     * Constructs a new marker.
     *
     * @param level    the scenario level loaded when it is triggered
     */
    public Marker(final byte level, final PointD pos, final PointD destination, double radius) {
        // Markers pass -1, so they never show the recurring effect; pos places the trigger area
        // while destination is only sent on trigger.
        super(pos, radius, -1);
        this.level = level;
        this.destination = destination;
    }

    @Override
    public void onTrigger(final BaseGame game) {
        // Sends destination, not the trigger location pos, together with level.
        ClientMessages.sendLoadScenario(game, level, destination.x, destination.y);
    }
}
