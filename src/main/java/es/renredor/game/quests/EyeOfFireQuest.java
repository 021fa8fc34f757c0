/*
 * Always-complete quest that, on finish, requests the EYE_OF_FIRE item unless the FIND_THE_GEMS
 * quest is already finished or the player already has that item.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;

class EyeOfFireQuest extends AlwaysActiveQuest
{
	EyeOfFireQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId)
	{
		super(iconTileId, questId, entryCharacterId);
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
		// Same FIND_THE_GEMS gate as StarSplinterQuest uses for its own item.
		Quest q = QuestManager.findQuest(Quests.ID.FIND_THE_GEMS);
		
		if(q.isFinished() == false && game.getPlayer().hasItem(Quests.ItemID.EYE_OF_FIRE) == false)
		{
			ClientMessages.sendItemRequest(0, 0, (byte) 1, 0, (byte) 90, true, Quests.ItemID.EYE_OF_FIRE);
		}
	}
}
