package es.renredor.game.gameobjects.characters;

/**
 * Kind 36, deer: ObjectFactory.createCharacter's day-time pawn, also on snow but never in the desert;
 * the critter kind left for snow and woods.
 */
public class Ghost extends Pawn {

    public Ghost(double x, double y, byte level) {
        super(x, y, (byte) 36, level, false);
    }
}
