/*
 * Human NPC of one fixed creature kind; the point constructor only unpacks its coordinates into
 * the other one.
 */
package es.renredor.game.gameobjects.characters;

import es.renredor.util.PointD;

public class Farmer extends HumanCharacter {

    public Farmer(PointD pos, byte level) {
        this(pos.x, pos.y, level);
    }

    public Farmer(double x, double y, byte level) {
        super(x, y, (byte) 27, level);
    }
}
