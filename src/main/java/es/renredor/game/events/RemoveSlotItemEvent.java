package es.renredor.game.events;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.util.SoundManager;

public class RemoveSlotItemEvent extends GameEvent {
    private final int slot;

    public RemoveSlotItemEvent(final int slot) {
        this.slot = slot;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        // setKind is called with the slot. The refresh and item sound then happen every time,
        // whatever setKind did.
        world.getPlayer().addGold(slot);
        RenredorApplication.refreshViews();
        SoundManager.getInstance().play(SoundManager.SOUND_ITEM, 1f);
    }
}
