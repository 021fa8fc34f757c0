package es.renredor.game.gameobjects.characters;

/**
 * Kind 39, pig: CityActScenario puts these around the pig farmer ("pigs"). A tame (selected) farm animal.
 */
public class Slime extends Pawn {

    public Slime(double x, double y, byte level) {
        super(x, y, (byte) 39, level, true);
    }
}
