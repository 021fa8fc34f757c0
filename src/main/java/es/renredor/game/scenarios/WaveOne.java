/*
 * First minion wave, queued by StartSequence: it plays the wave sound and asks the RitualScenario
 * for five minions, one for each NPC and one for the player.
 */
package es.renredor.game.scenarios;

import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.util.SoundManager;

class WaveOne extends GameEvent {
    final StartSequence owner;
    private final NpcCharacter characterA;
    private final NpcCharacter characterB;
    private final NpcCharacter characterC;
    private final NpcCharacter characterD;

    WaveOne(final StartSequence owner, final NpcCharacter characterA, final NpcCharacter characterB,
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
        // Field names follow this class's constructor order, so characterA here is StartSequence's
        // characterB. The integer argument per call is 0, 0, 500, then 3000 for the player, then
        // 2000.
        this.owner.owner.spawnMinion(this.characterA, 0, game);
        this.owner.owner.spawnMinion(this.characterB, 0, game);
        this.owner.owner.spawnMinion(this.characterC, 500, game);
        this.owner.owner.spawnMinion(game.getPlayer(), 3000, game);
        this.owner.owner.spawnMinion(this.characterD, 2000, game);
    }
}
