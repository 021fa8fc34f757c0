package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

/**
 * Completes once the player holds the tutorial sword. Activation only hands the sword out.
 */
class TutorialSwordQuest extends HeldItemQuest
{
	TutorialSwordQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, Quests.ItemID itemId)
	{
		super(iconTileId, questId, entryCharacterId, itemId);
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		if(game.getPlayer().findItem(Quests.ItemID.TUTORIAL_SWORD) == null)
		{
			//give the player the tutorial sword: item category 1 is the sword (Weapon).
			PointD position = TileMap.tileToPosition(16, 31);
			ClientMessages.sendItemRequest(position.x, position.y, (byte) 1, 0, (byte) 1, false, Quests.ItemID.TUTORIAL_SWORD);	
		}
	}
}
