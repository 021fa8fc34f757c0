/*
 * Human NPC of one fixed creature kind, built only from a point.
 */
package es.renredor.game.gameobjects.characters;

import es.renredor.util.PointD;

public class Scout extends HumanCharacter {

    public Scout(PointD pos, byte level) {
        super(pos.x, pos.y, (byte) 33, level);
    }
}
