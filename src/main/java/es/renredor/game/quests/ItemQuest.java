package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;

/**
 * Hands out an item and completes when a different quest, otherQuestId, is finished. Holding the item
 * is not the condition.
 */
public class ItemQuest extends Quest
{
	private Quests.ItemID requiredItem;
	private Quests.ID otherQuestId;
	
	protected ItemQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, Quests.ItemID requiredItem, Quests.ID otherQuestId)
	{
		super(iconTileId, questId, entryCharacterId);
		
		this.requiredItem = requiredItem;
		this.otherQuestId = otherQuestId;
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{
		Quest q = QuestManager.findQuest(otherQuestId);
		
		// Depends only on the other quest's state, never on this quest's item.
		return q.isFinished();
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
		//take the item.
		Item item = game.getPlayer().findItem(requiredItem);
		
		if(item != null) ClientMessages.removeItemFromInventory(item.getId());
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		//request the item if the player doesn't have it yet.
		if(game.getPlayer().hasItem(requiredItem) == false)
		{
			// Requested with no map position, unlike the tile-based requests elsewhere.
			ClientMessages.sendItemRequest(0, 0, (byte) 1, 0, (byte) 90, true, requiredItem);
		}
	}
	
	@Override
	protected void onFulfill(BaseGame game)
	{
		// Finishing and fulfilling both take the item back. Having no item is a no-op.
		Item item = game.getPlayer().findItem(requiredItem);
		
		if(item != null) ClientMessages.removeItemFromInventory(item.getId());
	}
}
