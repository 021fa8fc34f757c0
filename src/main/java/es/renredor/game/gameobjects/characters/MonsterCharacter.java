/*
 * Hostile creature NPC of a caller-given kind: it takes the MONSTER faction, hunts the nearest
 * visible hostile by default, and blocks only while hovered and alive.
 */
package es.renredor.game.gameobjects.characters;

import es.renredor.util.PointD;

public class MonsterCharacter extends NpcCharacter {

    public MonsterCharacter(PointD pos, byte monsterId, byte level) {
        super(pos.x, pos.y, monsterId, level);
        faction = Faction.MONSTER;
    }

    public MonsterCharacter(double x, double y, byte monsterId, byte level) {
        super(x, y, monsterId, level);
        faction = Faction.MONSTER;
    }

    @Override
    public boolean isBlocking() {
        // Dead monsters never block; hovered also covers the alerted and trader cases from
        // NpcCharacter.
        return isHovered() && isAlive();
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
        // Installed from NpcCharacter's constructor by virtual dispatch, before this class's
        // faction line runs.
        behavior = new AttackNearestBehavior(this);
    }

}
