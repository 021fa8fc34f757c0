/*
 * Completes once effect 1 has power above zero, and on activation asks to learn that skill if it
 * is not yet unlocked.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;

class ClaimFirstRewardQuest extends BasicQuest
{
	ClaimFirstRewardQuest(short iconTileId, Quests.ID questId,NPC_ID entryCharacterId)
	{
		super(iconTileId, questId, entryCharacterId);
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{
		return (game.getPlayer().findEffect(1L).getPower() > 0);
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		super.onActivate(game);
		
		// The learn request goes out only while the effect is still locked, so a later activation
		// after unlocking sends nothing.
		if(game.getPlayer().findEffect(1L).isUnlocked() == false)
		{
			ClientMessages.sendLearnSkill(1L);
		}
	}
}
