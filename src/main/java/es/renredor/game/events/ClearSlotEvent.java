package es.renredor.game.events;

import es.renredor.game.BaseGame;

public class ClearSlotEvent extends GameEvent {
    private final byte stance;

    public ClearSlotEvent(final byte stance) {
        this.stance = stance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        // The stance value is passed unchanged to clearSlot. The player is not null-checked.
        world.getPlayer().clearSlot(stance);
    }
}
