/*
 * Human NPC of one fixed creature kind; the point constructor only unpacks its coordinates into
 * the other one.
 */
package es.renredor.game.gameobjects.characters;

import es.renredor.util.PointD;

public class Merchant extends HumanCharacter {

    public Merchant(PointD pos, byte level) {
        this(pos.x, pos.y, level);
    }

    public Merchant(double x, double y, byte level) {
        super(x, y, (byte) 32, level);
    }
}
