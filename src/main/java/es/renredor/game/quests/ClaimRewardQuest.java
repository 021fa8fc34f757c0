/*
 * Completes once effect 0 has power above zero. On activation, if that effect is still locked, it
 * zeroes the player's energy, requests learning skill 0 and assigning it to slot 0, and sends an
 * item request.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

class ClaimRewardQuest extends BasicQuest
{
	ClaimRewardQuest(short iconTileId, Quests.ID questId, NPC_ID npcId)
	{
		super(iconTileId, questId, npcId);
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{
		return (game.getPlayer().findEffect(0L).getPower() > 0);
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		if(game.getPlayer().findEffect(0L).isUnlocked() == false)
		{
			game.getPlayer().setEnergy(0);
			ClientMessages.sendLearnSkill(0L);
			ClientMessages.sendAssignSkillSlot(0L, 0);
			// tileToPosition turns tile (16, 31) into the world position passed as the request's x
			// and y.
			PointD position = TileMap.tileToPosition(16, 31);
			ClientMessages.sendItemRequest(position.x, position.y, (byte) 1, 0, (byte) 81, false, Quests.ItemID.NONE);
		}
	}
}
