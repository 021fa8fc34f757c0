package es.renredor.game.gameobjects.characters;

import es.renredor.game.BaseGame;

/**
 * Fights like AttackBehavior and otherwise keeps near an anchor: the leader it follows, or without
 * one the spot where the owner stood when the behavior was made.
 */
public class PathBehavior extends AttackBehavior {
    private final Character leader;
    private final double homeX;
    private final double homeY;

    public PathBehavior(NpcCharacter o) {
        this(o, null);
    }

    public PathBehavior(NpcCharacter o, Character leader) {
        super(o);
        this.leader = leader;
        homeX = o.getPosX();
        homeY = o.getPosY();
    }

    @Override
    public boolean update(long delta, BaseGame game) {
        if (super.update(delta, game))
            return true;

        double x = leader != null ? leader.getPosX() : homeX;
        double y = leader != null ? leader.getPosY() : homeY;
        // Closer than 200 the owner waits; farther it walks after the anchor.
        if (!owner.isWithin(x, y, 200, 200 * 200))
            owner.moveTowards(x, y);
        else if (owner.isMoving())
            owner.stop();
        return true;
    }
}
