/*
 * A Marker for Bigram's portal whose base trigger rule is narrowed by quest state, which it reads
 * on every canTrigger call.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.objects.Quests.ID;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.quests.QuestManager;
import es.renredor.util.PointD;

/**
 * Portal marker that can only be used once the portal quests allow it.
 */
class PortalGate extends Marker {
	final BigramScenario scenario;
	
	PortalGate(BigramScenario scenario, byte type, PointD from, PointD to, double size) {
		super(type, from, to, size);
		this.scenario = scenario;
	}
	
	@Override
	public boolean canTrigger(BaseGame game) {
		// The gate opens only after DIALOG_ENTER_THE_PORTAL is finished, and it closes again as
		// soon as KILL_THE_GODS is no longer unknown.
		return super.canTrigger(game)
			&& QuestManager.findQuest(ID.DIALOG_ENTER_THE_PORTAL).isFinished()			
			&& QuestManager.findQuest(ID.KILL_THE_GODS).isUnknown();		
	}
}
