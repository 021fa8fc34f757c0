package es.renredor.game.events;

import es.renredor.game.BaseGame;

public class SetStanceEvent extends GameEvent {
    private final byte slot;

    public SetStanceEvent(final byte slot) {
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
