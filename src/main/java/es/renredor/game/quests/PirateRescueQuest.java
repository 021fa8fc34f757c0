/*
 * Proximity quest that, after the base finish clears the tracked character's hover, resets the
 * PIRATE_RESCUE NPC to its default behaviour.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.util.PointD;

class PirateRescueQuest extends ProximityQuest
{
	PirateRescueQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, NPC_ID characterId, PointD location)
	{
		super(iconTileId, questId, entryCharacterId, characterId, location);
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
		super.onFinish(game);
		
		// Looks up PIRATE_RESCUE by fixed id, independent of the characterId given to the
		// constructor; a null result is skipped.
		NpcCharacter npc = game.findNpc(NPC_ID.PIRATE_RESCUE);
		
		if(npc != null)
		{
			npc.setDefaultBehavior();
		}
	}
}
