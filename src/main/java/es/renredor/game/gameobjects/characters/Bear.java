package es.renredor.game.gameobjects.characters;

/**
 * Kind 47, blue butterfly: ObjectFactory.createCharacter's only desert pawn and never on snow, the
 * critter kind that belongs to warm land only.
 */
public class Bear extends Pawn {

    public Bear(double x, double y, byte level) {
        super(x, y, (byte) 47, level, false);
    }
}
