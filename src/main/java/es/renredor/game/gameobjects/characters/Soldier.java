/*
 * Human NPC of one fixed creature kind, built only from a point.
 */
package es.renredor.game.gameobjects.characters;

import es.renredor.util.PointD;

public class Soldier extends HumanCharacter {

    public Soldier(PointD pos, byte level) {
        super(pos.x, pos.y, (byte) 43, level);
    }
}
