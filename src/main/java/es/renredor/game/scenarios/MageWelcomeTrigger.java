/*
 * A timed trigger that TutorialScenario places only while the welcome dialog is unknown. When it
 * fires it shows the talk-to-the-mage toast; the string id given to the constructor goes only to
 * the base class.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.TimedGameObject;
import es.renredor.util.PointD;

/**
 * Trigger that tells the player to talk to the mage.
 */
class MageWelcomeTrigger extends TimedGameObject {
	final TutorialScenario scenario;
	
	MageWelcomeTrigger(TutorialScenario scenario, PointD point, double size, int stringId) {
		super(point, size, stringId);
		this.scenario = scenario;
	}
	
	@Override
	public void onTrigger(BaseGame game) {
		RenredorApplication.showToast(R.string.talk_to_the_mage);
	}
}
