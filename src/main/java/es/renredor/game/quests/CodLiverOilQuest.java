/*
 * Always-complete quest that, when finished, requests the CODLIVER_OIL item, but only while the
 * FIND_CODLIVER_OIL quest is unfinished and the player does not already have that item.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;

class CodLiverOilQuest extends AlwaysActiveQuest
{
	CodLiverOilQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId)
	{
		super(iconTileId, questId, entryCharacterId);
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
		Quest q = QuestManager.findQuest(Quests.ID.FIND_CODLIVER_OIL);
		
		if(q.isFinished() == false && game.getPlayer().hasItem(Quests.ItemID.CODLIVER_OIL) == false)
		{
			ClientMessages.sendItemRequest(0, 0, (byte) 1, 0, (byte) 90, true, Quests.ItemID.CODLIVER_OIL);
		}
	}
}
