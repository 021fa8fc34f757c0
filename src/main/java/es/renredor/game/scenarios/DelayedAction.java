package es.renredor.game.scenarios;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.TimedGameObject;
import es.renredor.util.PointD;

/**
 * Posts its action when the player comes within its radius. The action's priority is left as the
 * caller set it.
 */
class DelayedAction extends TimedGameObject {
    final RitualScenario owner;
    private final GameEvent action;

    DelayedAction(final RitualScenario owner, final PointD position, final double radius, final GameEvent action) {
        super(position, radius);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onTrigger(final BaseGame game) {
        RenredorApplication.postEvent(this.action);
    }
}
