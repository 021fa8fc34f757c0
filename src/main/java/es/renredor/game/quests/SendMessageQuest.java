/*
 * Question quest that, during finish preparation, sends an item request with the player's level
 * plus five, cast to byte, as its level argument.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;

class SendMessageQuest extends QuestionQuest
{
	SendMessageQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, String answer)
	{
		super(iconTileId, questId, entryCharacterId, answer);
	}
	
	@Override
	protected void prepareFinish(BaseGame game)
	{
		ClientMessages.sendItemRequest(0, 0, (byte) (game.getPlayer().getLevel() + 5), 100, (byte) 31, true, Quests.ItemID.NONE);
	}
}
