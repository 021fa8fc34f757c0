/*
 * Proximity trigger for the ritual scenario that posts its stored event only once the player is
 * near and the quest is also finished.
 */
package es.renredor.game.scenarios;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.TimedGameObject;
import es.renredor.game.quests.CharacterGroupQuest;
import es.renredor.util.PointD;

/**
 * Like DelayedAction, but the player coming near is not enough. The action fires only once the
 * quest also reports finished.
 */
class QuestGatedDelay extends TimedGameObject {
    final RitualScenario owner;
    private final GameEvent action;
    private final CharacterGroupQuest quest;

    QuestGatedDelay(final RitualScenario owner, final PointD position, final double radius, final GameEvent action,
                    final CharacterGroupQuest quest) {
        super(position, radius);
        this.owner = owner;
        this.action = action;
        this.quest = quest;
    }

    @Override
    public void onTrigger(final BaseGame game) {
        // Unlike DelayedAction, this overwrites the event's priority with 3000 before posting it.
        RenredorApplication.postEvent(this.action.setPriority(3000));
    }

    @Override
    public boolean canTrigger(final BaseGame game) {
        // Short-circuit: the quest is asked only after the base proximity check passes.
        return super.canTrigger(game) && this.quest.isFinished();
    }
}
