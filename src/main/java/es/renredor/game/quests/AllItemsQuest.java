/*
 * Completes once the player has every item type in requiredItems, tested with hasItem, and on
 * finish sends a removal message for each of those items the player still carries. Activation and
 * fulfilment do nothing.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;

public class AllItemsQuest extends Quest
{
	protected final Quests.ItemID[] requiredItems;
	
	public AllItemsQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, Quests.ItemID... requiredItems)
	{
		super(iconTileId, questId, entryCharacterId);
		
		this.requiredItems = requiredItems;
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{
		// Starts true, so an empty requiredItems counts as complete; the loop stops at the first
		// missing item, so with A, B, C and B absent, C is never checked.
		boolean result = true;
		
		for(Quests.ItemID i : requiredItems)
		{
			if(game.getPlayer().hasItem(i) == false)
			{
				result = false;
				
				break;
			}else result = true;
		}
		
		return result;
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
		Item item;
		
		for(Quests.ItemID i : requiredItems)
		{
			item = game.getPlayer().findItem(i);
			
			// Items not found are skipped, and removal goes by the found instance's id.
			if(item != null) ClientMessages.removeItemFromInventory(item.getId());
		}
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
	}
	
	@Override
	protected void onFulfill(BaseGame game)
	{
	}
}
