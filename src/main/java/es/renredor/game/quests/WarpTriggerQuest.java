/*
 * Always-complete quest that, on finish in scenario 1 only, makes scene cell (29, 40) walkable; in
 * other scenarios finishing changes nothing.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;

class WarpTriggerQuest extends AlwaysActiveQuest
{
	WarpTriggerQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId)
	{
		super(iconTileId, questId, entryCharacterId);
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
		super.onFinish(game);
		
		if(game.getScenarioId() == 1)
		{
			game.getScene().setWalkable(29, 40, true);
		}
	}
}
