package es.renredor.game.gameobjects.characters;

/**
 * A god of the ritual site (RitualScenario): a white mage (kind 21, like every MAGE_* NPC) on the
 * human side, so that the orc minions sent at the gods fight them.
 */
public class GodCharacter extends NpcCharacter {

    /**
     * @param variant NpcCharacter's last byte, which Character takes as the starting orientation.
     */
    public GodCharacter(double x, double y, byte level, byte variant) {
        super(x, y, (byte) 21, level, variant);
        faction = Faction.HUMAN;
    }

    @Override
    protected void loadSprites() {
        // Idle, move, attack, charge, death and talk: the gods fight.
        for (byte action = 0; action < 6; action++)
            loadSprite(action);
    }
}
