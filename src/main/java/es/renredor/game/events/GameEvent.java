package es.renredor.game.events;

import es.renredor.game.BaseGame;

/**
 * Represents an event in the game.
 */
public abstract class GameEvent {
    /**
     * Set through setPriority; it is not read in this class.
     */
    public int priority;

    /**
     * Hide default constructor
     */
    protected GameEvent() {
    }

    public GameEvent setPriority(final int prio) {
        priority = prio;
        return this;
    }

    /**
     * Process the event in the given BaseGame
     */
    public abstract void process(BaseGame world, long gameTimeMS);

    /**
     * Does nothing by default. Pooled subclasses override it to return themselves to their pool.
     */
    public void recycle() {
    }
}
