/*
 * Proximity quest that, after the base finish preparation, sends an item request whose level
 * argument is the player's level plus five.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

class ProximityRewardQuest extends ProximityQuest
{
	ProximityRewardQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, NPC_ID characterId, PointD location)
	{
		super(iconTileId, questId, entryCharacterId, characterId, location);
	}
	
	@Override
	protected void prepareFinish(BaseGame game)
	{
		super.prepareFinish(game);
		
		// The byte cast wraps sums above 127, e.g. level 124 gives 129, sent as -127.
		ClientMessages.sendItemRequest(0, 0, (byte) (game.getPlayer().getLevel() + 5), 0, (byte) 81, true, Quests.ItemID.NONE);
	}
}
