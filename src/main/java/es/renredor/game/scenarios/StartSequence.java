/*
 * Opening event of the ritual: it opens the gate, turns the four NPCs to attack facing the
 * scenario center, disables and lights the four altars, then queues the rest of the sequence.
 * PulseSequence, WaveOne, WaveTwo and EndSequence each keep this event as owner and reach the
 * RitualScenario through it, so the gateOpen flag set here is cleared again by EndSequence.
 */
package es.renredor.game.scenarios;

import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.Altar;
import es.renredor.game.gameobjects.characters.AttackBehavior;
import es.renredor.game.gameobjects.characters.NpcCharacter;

class StartSequence extends GameEvent {
    final RitualScenario owner;
    private final NpcCharacter characterA;
    private final NpcCharacter characterB;
    private final NpcCharacter characterC;
    private final NpcCharacter characterD;
    private final Altar altarA;
    private final Altar altarB;
    private final Altar altarC;
    private final Altar altarD;

    StartSequence(final RitualScenario owner, final NpcCharacter characterA, final NpcCharacter characterB,
                  final NpcCharacter characterC, final NpcCharacter characterD, final Altar altarA, final Altar altarB,
                  final Altar altarC, final Altar altarD) {
        super();
        this.owner = owner;
        this.characterA = characterA;
        this.characterB = characterB;
        this.characterC = characterC;
        this.characterD = characterD;
        this.altarA = altarA;
        this.altarB = altarB;
        this.altarC = altarC;
        this.altarD = altarD;
    }

    @Override
    public void process(final BaseGame game, final long time) {
        this.owner.gateOpen = true;
        this.characterA.setBehaviour(new AttackBehavior(this.characterA));
        this.characterA.faceToward(this.owner.center.x, this.owner.center.y);
        this.characterB.setBehaviour(new AttackBehavior(this.characterB));
        this.characterB.faceToward(this.owner.center.x, this.owner.center.y);
        this.characterC.setBehaviour(new AttackBehavior(this.characterC));
        this.characterC.faceToward(this.owner.center.x, this.owner.center.y);
        this.characterD.setBehaviour(new AttackBehavior(this.characterD));
        this.characterD.faceToward(this.owner.center.x, this.owner.center.y);
        // All four altars are both disabled and lit here, and nothing in these events reverses
        // either setting.
        this.altarA.setDisabled(true);
        this.altarA.setLit(true);
        this.altarB.setDisabled(true);
        this.altarB.setLit(true);
        this.altarC.setDisabled(true);
        this.altarC.setLit(true);
        this.altarD.setDisabled(true);
        this.altarD.setLit(true);
        // The pulse is queued with its default priority; the waves and the end use 10000, 20000
        // and 30000.
        game.addEvent(new PulseSequence(this, this.characterA, this.characterB, this.characterC, this.characterD));
        // The NPCs are passed reordered: WaveOne's A to D are this event's B, D, C, A, and
        // WaveTwo's are A, B, D, C.
        game.addEvent(new WaveOne(this, this.characterB, this.characterD, this.characterC, this.characterA).setPriority(10000));
        game.addEvent(new WaveTwo(this, this.characterA, this.characterB, this.characterD, this.characterC).setPriority(20000));
        game.addEvent(new EndSequence(this).setPriority(30000));
    }
}
