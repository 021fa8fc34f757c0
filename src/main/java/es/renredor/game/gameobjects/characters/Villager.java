/*
 * Human NPC of one fixed creature kind, built only from a point.
 */
package es.renredor.game.gameobjects.characters;

import es.renredor.util.PointD;

public class Villager extends HumanCharacter {

    public Villager(PointD pos, byte level) {
        super(pos.x, pos.y, (byte) 29, level);
    }
}
