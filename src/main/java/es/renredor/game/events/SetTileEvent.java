package es.renredor.game.events;

import es.renredor.game.BaseGame;

public class SetTileEvent extends GameEvent {
    public final byte scenarioId;
    public final int tileY;
    public final int tileX;

    /**
     * Arguments are scenario id, x, y, while the fields are declared y before x.
     */
    public SetTileEvent(final byte id, final int x, final int y) {
        scenarioId = id;
        tileX = x;
        tileY = y;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        world.loadScenario(scenarioId, tileX, tileY);
    }
}
