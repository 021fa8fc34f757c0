package es.renredor.game.events;

import es.renredor.game.BaseGame;

public class ClearSlotEvent extends GameEvent {
    private final byte slot;

    public ClearSlotEvent(final byte slot) {
        this.slot = slot;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        // The slot is passed unchanged to clearSlot. The player is not null-checked.
        world.getPlayer().clearSlot(slot);
    }
}
