/*
 * Repeating pulse queued by StartSequence: each run plays the pulse sound, refreshes the timers of
 * the four NPCs, and re-adds this same instance to the game with priority 2000 until its count
 * runs out.
 */
package es.renredor.game.scenarios;

import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.util.SoundManager;

class PulseSequence extends GameEvent {
    final StartSequence owner;
    private final NpcCharacter characterA;
    private final NpcCharacter characterB;
    private final NpcCharacter characterC;
    private final NpcCharacter characterD;
    int count;

    PulseSequence(final StartSequence owner, final NpcCharacter characterA, final NpcCharacter characterB,
                  final NpcCharacter characterC, final NpcCharacter characterD) {
        super();
        this.count = 0;
        this.owner = owner;
        this.characterA = characterA;
        this.characterB = characterB;
        this.characterC = characterC;
        this.characterD = characterD;
    }

    @Override
    public void process(final BaseGame game, final long time) {
        SoundManager.getInstance().play(SoundManager.PULSE_SOUND, 1.0f);
        this.characterA.updateTimers();
        this.characterB.updateTimers();
        this.characterC.updateTimers();
        this.characterD.updateTimers();
        // re-queues itself until it has run six times
        if (this.count++ < 5) {
            // The post-increment compares the old count, so runs that see count 0 to 4 re-queue,
            // and the run that sees 5 stops and leaves count at 6.
            game.addEvent(this.setPriority(2000));
        }
    }
}
