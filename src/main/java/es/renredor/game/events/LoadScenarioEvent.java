package es.renredor.game.events;

import es.renredor.game.BaseGame;

public class LoadScenarioEvent extends GameEvent {
    public final byte tileType;
    public final int tileY;
    public final int tileX;

    /**
     * Arguments are tile, x, y, while the fields are declared y before x.
     */
    public LoadScenarioEvent(final byte tile, final int x, final int y) {
        tileType = tile;
        tileX = x;
        tileY = y;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        world.loadScenario(tileType, tileX, tileY);
    }
}
