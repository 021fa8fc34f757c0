package es.renredor.game.gameobjects.characters;

import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.util.PointD;

/**
 * Decides what an NpcCharacter does each tick. NpcCharacter.update calls it while the owner is
 * alive and not attacking.
 */
public abstract class Behavior {
    protected final NpcCharacter owner;
    /**
     * Milliseconds left until the next timed step; a subclass reloads it from interval.
     */
    protected long cooldown;
    protected long interval = 1000;

    Behavior(NpcCharacter o) {
        this.owner = o;
    }

    /**
     * @return true when this behavior handled the tick.
     */
    public abstract boolean update(long delta, BaseGame game);

    /**
     * Walks slowly to a random walkable spot less than half a tile away, or stays put.
     */
    public void tryRandomMove(TileMap map) {
        PointD p = TileMap.randomizePosition(new PointD(owner.getPosX(), owner.getPosY()));
        if (map.isWalkable(p.x, p.y))
            owner.moveSlowly(p.x, p.y);
    }
}
