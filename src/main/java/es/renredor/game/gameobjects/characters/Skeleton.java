package es.renredor.game.gameobjects.characters;

/**
 * Kind 35, rabbit: the commonest wild pawn of ObjectFactory.createCharacter (5 of 7 on snow, 6 of 9
 * elsewhere, none in the desert); of the critter kinds that no other class uses, the small everyday one.
 */
public class Skeleton extends Pawn {

    public Skeleton(double x, double y, byte level) {
        super(x, y, (byte) 35, level, false);
    }
}
