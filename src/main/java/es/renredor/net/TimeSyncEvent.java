package es.renredor.net;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.model.QuestProgress;

/**
 * Kills a character that another player has killed (message 27). The player killed gets the death
 * dialog, which counts down to the respawn.
 */
class TimeSyncEvent extends GameEvent {
    /**
     * Seconds before the player can respawn.
     */
    private static final long RESPAWN_COUNTDOWN = 5;
    private final long killerId;
    private final long victimId;
    private final int deaths;

    /**
     * @param deaths how often the victim has died in all.
     */
    TimeSyncEvent(long killerId, long victimId, int deaths) {
        this.killerId = killerId;
        this.victimId = victimId;
        this.deaths = deaths;
    }

    @Override
    public void process(BaseGame world, long gameTimeMS) {
        GameEntity victim = world.findObject(victimId);
        if (victim instanceof Character && ((Character) victim).isAlive()) {
            ((Character) victim).kill();
        }
        if (victim != null && victim == world.getPlayer()) {
            QuestProgress info = new QuestProgress(RESPAWN_COUNTDOWN, ++world.getPlayer().deaths, deaths);
            RenredorApplication.getHandler().sendMessage(RenredorApplication.getHandler().obtainMessage(2, info));
        }
    }
}
