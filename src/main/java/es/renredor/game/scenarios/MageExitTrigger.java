/*
 * A timed trigger that walks the tutorial's exit guide slowly to tile (42, 40) once the tutorial
 * end dialog is finished. This moves the guide off tile (29, 40), where TutorialScenario places
 * it.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.objects.Quests.ID;

import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.TimedGameObject;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.quests.QuestManager;
import es.renredor.util.PointD;

/**
 * Trigger to show the player out of the Mage tutorial.
 */
class MageExitTrigger extends TimedGameObject {
	final TutorialScenario scenario;
	private final NpcCharacter guide;
	
	MageExitTrigger(TutorialScenario scenario, PointD point, double size, NpcCharacter guide) {
		super(point, size);
		this.scenario = scenario;
		this.guide = guide;		
	}
	
	@Override
	public void onTrigger(BaseGame game) {
		PointD point = TileMap.tileToPosition(42, 40);
		guide.moveSlowly(point.x, point.y);
	}
	
	@Override
	public boolean canTrigger(BaseGame game) {
		// The quest check is added after the base condition, so the TimedGameObject rule still has
		// to hold as well.
		return super.canTrigger(game) && QuestManager.findQuest(ID.TUTORIAL_DIALOG_TUTORIAL_END).isFinished();
	}
}
