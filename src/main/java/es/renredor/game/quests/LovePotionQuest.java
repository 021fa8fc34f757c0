/*
 * Always-complete quest that, on finish, requests the LOVE_POTION item, but only while the
 * FIND_LOVE_POTION quest is unfinished and the player does not yet have the item.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;

class LovePotionQuest extends AlwaysActiveQuest
{
	LovePotionQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId)
	{
		super(iconTileId, questId, entryCharacterId);
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
		Quest q = QuestManager.findQuest(Quests.ID.FIND_LOVE_POTION);
		
		if(q.isFinished() == false && game.getPlayer().hasItem(Quests.ItemID.LOVE_POTION) == false)
		{
			ClientMessages.sendItemRequest(0, 0, (byte) 1, 0, (byte) 90, true, Quests.ItemID.LOVE_POTION);
		}
	}
}
