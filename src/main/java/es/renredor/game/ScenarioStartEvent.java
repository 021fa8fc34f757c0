/*
 * Queued by MainGame.loadScenario. Once due, it starts the scenario's music and shows a toast with
 * the map name, read from the stored MainGame rather than the passed game.
 */
package es.renredor.game;

import es.renredor.RenredorApplication;
import es.renredor.game.events.GameEvent;
import es.renredor.util.SoundManager;

class ScenarioStartEvent extends GameEvent {

    final MainGame game;

	ScenarioStartEvent(final MainGame game) {
		this.game = game;
    }

	@Override
	public void process(final BaseGame game, final long gameTimeMS) {

		SoundManager.getInstance().playMusic(this.game.scenario.getMusic());


        RenredorApplication.showToast(this.game.scenario.getMap().getNameId());


	}
}
