/*
 * Last step of the ritual, queued by StartSequence: it plays the wave sound, starts the god fight
 * on the RitualScenario reached through its StartSequence, then closes the gate.
 */
package es.renredor.game.scenarios;

import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.util.SoundManager;

class EndSequence extends GameEvent {
    final StartSequence owner;

    EndSequence(final StartSequence owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void process(final BaseGame game, final long time) {
        SoundManager.getInstance().play(SoundManager.WAVE_SOUND, 1.0f);
        this.owner.owner.startGodFight(game);
        this.owner.owner.gateOpen = false;
    }
}
