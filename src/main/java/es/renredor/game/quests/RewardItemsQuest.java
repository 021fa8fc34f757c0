/*
 * Behaves as AllItemsQuest, then after the base finish preparation sends an item request using the
 * player's level plus five.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;

class RewardItemsQuest extends AllItemsQuest
{
	RewardItemsQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId,Quests.ItemID... requiredItems)
	{
		super(iconTileId, questId, entryCharacterId, requiredItems);
	}
	
	@Override
	protected void prepareFinish(BaseGame game)
	{
		super.prepareFinish(game);
		
		// Differs from AltRewardItemsQuest's request only in the fifth argument, 30 here against 2
		// there.
		ClientMessages.sendItemRequest(0, 0, (byte) (game.getPlayer().getLevel() + 5), 100, (byte) 30, true, Quests.ItemID.NONE);
	}
}
