package es.renredor.game.gameobjects.characters;

/**
 * Kind 34, chicken: CityActScenario puts these around the chicken farmer and makes the lost chicken
 * (NPC_ID.LOST_CHICKEN) one of them. Farm animals are tame (selected); the lost one is not.
 */
public class Bat extends Pawn {

    public Bat(double x, double y, byte level) {
        super(x, y, (byte) 34, level, true);
    }
}
