/*
 * Game event that sets the player's gold to an absolute value, not by adding. It optionally shows
 * a toast chosen by the sign of the change, then refreshes the views.
 */
package es.renredor.net;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;

/**
 * Sets the player's gold (message 66, UPDATE_GOLD) and, if asked, tells about the change.
 */
class LevelEvent extends GameEvent {
    private final int gold;
    private final boolean notify;
    private final int change;

    LevelEvent(int gold, boolean notify, int change) {
        this.gold = gold;
        this.notify = notify;
        this.change = change;
    }

    @Override
    public void process(BaseGame world, long gameTimeMS) {
        world.getPlayer().setGold(gold);
        if (notify) {
            // Only a negative change counts as lost, so a change of zero with notify set shows the
            // received message.
            RenredorApplication.showToast(change < 0 ? R.string.you_lost_gold : R.string.you_received_gold);
        }
        RenredorApplication.refreshViews();
    }
}
