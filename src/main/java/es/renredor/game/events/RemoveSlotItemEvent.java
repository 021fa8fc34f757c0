package es.renredor.game.events;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.util.SoundManager;

public class RemoveSlotItemEvent extends GameEvent {
    private final int amount;

    public RemoveSlotItemEvent(final int amount) {
        this.amount = amount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        // addGold is called with the amount. The refresh and item sound then happen every time,
        // whatever addGold did.
        world.getPlayer().addGold(amount);
        RenredorApplication.refreshViews();
        SoundManager.getInstance().play(SoundManager.SOUND_ITEM, 1f);
    }
}
