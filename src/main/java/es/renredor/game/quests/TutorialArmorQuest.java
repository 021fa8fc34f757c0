/*
 * Held-item quest that completes when the player holds the constructor's item, and on activation
 * requests the tutorial armor at tile (16, 31) if the player has none.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

class TutorialArmorQuest extends HeldItemQuest
{
	TutorialArmorQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, Quests.ItemID itemId)
	{
		super(iconTileId, questId, entryCharacterId, itemId);
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		// The check uses TUTORIAL_ARMOR directly rather than the constructor's itemId.
		if(game.getPlayer().findItem(Quests.ItemID.TUTORIAL_ARMOR) == null)
		{
			//give the player the tutorial armor.
			PointD position = TileMap.tileToPosition(16, 31);
			ClientMessages.sendItemRequest(position.x, position.y, (byte) 1, 0, (byte) 41, false, Quests.ItemID.TUTORIAL_ARMOR);	
		}
	}
}
