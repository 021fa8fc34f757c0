package es.renredor.game.gameobjects;

import es.renredor.game.BaseGame;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

/**
 * This class implements markers (as in interaction points, eg. of the map or objects).
 *
 */
public class Marker extends ProximityTrigger {
    private final byte type2;
    private final PointD position;

    /**
     * Constructs a new marker.
     *
     * @param type2    the type of the marker, sent when it is triggered
     */
    public Marker(final byte type2, final PointD pos, final PointD position, double radius) {
        // Markers pass -1, so they never show the recurring effect; pos places the trigger area
        // while position is only sent on trigger.
        super(pos, radius, -1);
        this.type2 = type2;
        this.position = position;
    }

    @Override
    public void onTrigger(final BaseGame game) {
        // Sends position, not the trigger location pos, together with type2.
        ClientMessages.sendLoadScenario(game, type2, position.x, position.y);
    }
}
