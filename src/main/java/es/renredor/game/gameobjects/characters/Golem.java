package es.renredor.game.gameobjects.characters;

/**
 * Kind 40, sheep: CityActScenario puts these around the shepherd ("sheep"). A tame (selected) farm animal.
 */
public class Golem extends Pawn {

    public Golem(double x, double y, byte level) {
        super(x, y, (byte) 40, level, true);
    }
}
