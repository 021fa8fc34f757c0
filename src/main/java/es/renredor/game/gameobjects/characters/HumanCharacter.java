/*
 * Base for human townsfolk: each one gets the HUMAN faction, a random appearance variant and
 * path-following as its default behavior.
 */
package es.renredor.game.gameobjects.characters;

import es.renredor.util.Constants;

public abstract class HumanCharacter extends NpcCharacter {

    HumanCharacter(double x, double y, byte monsterId, byte level) {
        // nextInt(8) yields a variant from 0 to 7, passed on as NpcCharacter's texture argument.
        this(x, y, monsterId, level, (byte) Constants.random.nextInt(8));
    }

    private HumanCharacter(double x, double y, byte monsterId, byte level, byte humanId) {
        super(x, y, monsterId, level, humanId);
        // Set after super returns, replacing the NEUTRAL faction assigned in NpcCharacter's
        // constructor.
        faction = Faction.HUMAN;
    }

    @Override
    protected void loadSprites() {
        loadSprite((byte) 0);
        loadSprite((byte) 1);
        loadSprite((byte) 2);
        loadSprite((byte) 3);
        loadSprite((byte) 4);
        loadSprite((byte) 5);
        loadSprite((byte) 6);
        loadSprite((byte) 8);
        loadSprite((byte) 9);
        loadSprite((byte) 10);
    }

    @Override
    public void setDefaultBehavior() {
        behavior = new PathBehavior(this);
    }
}
