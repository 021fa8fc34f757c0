/*
 * Second minion wave, queued by StartSequence: it plays the wave sound, requests nine minions from
 * the RitualScenario, then moves all four NPCs from the attack behaviour StartSequence gave them
 * onto path behaviour.
 */
package es.renredor.game.scenarios;

import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.PathBehavior;
import es.renredor.util.SoundManager;

class WaveTwo extends GameEvent {
    final StartSequence owner;
    private final NpcCharacter characterA;
    private final NpcCharacter characterB;
    private final NpcCharacter characterC;
    private final NpcCharacter characterD;

    WaveTwo(final StartSequence owner, final NpcCharacter characterA, final NpcCharacter characterB,
            final NpcCharacter characterC, final NpcCharacter characterD) {
        super();
        this.owner = owner;
        this.characterA = characterA;
        this.characterB = characterB;
        this.characterC = characterC;
        this.characterD = characterD;
    }

    @Override
    public void process(final BaseGame game, final long time) {
        SoundManager.getInstance().play(SoundManager.WAVE_SOUND, 1.0f);
        // The integer arguments rise from 0 for the player through 1000 to 4000 for A to D. After
        // that, characterB gets two more at 6000 and 7000, D one at 9000 and C one at 10000.
        this.owner.owner.spawnMinion(game.getPlayer(), 0, game);
        this.owner.owner.spawnMinion(this.characterA, 1000, game);
        this.owner.owner.spawnMinion(this.characterB, 2000, game);
        this.owner.owner.spawnMinion(this.characterC, 3000, game);
        this.owner.owner.spawnMinion(this.characterD, 4000, game);
        this.owner.owner.spawnMinion(this.characterB, 6000, game);
        this.owner.owner.spawnMinion(this.characterB, 7000, game);
        this.owner.owner.spawnMinion(this.characterD, 9000, game);
        this.owner.owner.spawnMinion(this.characterC, 10000, game);
        // Behaviours change only after every spawn request in this call has been made; here C and
        // D are StartSequence's D and C.
        this.characterA.setBehaviour(new PathBehavior(this.characterA));
        this.characterB.setBehaviour(new PathBehavior(this.characterB));
        this.characterC.setBehaviour(new PathBehavior(this.characterC));
        this.characterD.setBehaviour(new PathBehavior(this.characterD));
    }
}
