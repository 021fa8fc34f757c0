package es.renredor.game.gameobjects.characters;

/**
 * Kind 37, brown wolf: ObjectFactory.createCharacter spawns it only at night (a ghost by day), as wolves
 * roam; the brown wolf is the critter kind with an attack that no other class uses.
 */
public class Goblin extends Pawn {

    public Goblin(double x, double y, byte level) {
        super(x, y, (byte) 37, level, false);
    }
}
