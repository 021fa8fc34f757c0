/*
 * Completes while game.getPlayer().holds reports the given item; all hooks are empty, and
 * TutorialArmorQuest extends it to hand out its item on activation.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;

public class HeldItemQuest extends Quest
{
	private final Quests.ItemID item;
	
	public HeldItemQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, Quests.ItemID item)
	{
		super(iconTileId, questId, entryCharacterId);
		
		this.item = item;
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{		
		return game.getPlayer().holds(item);
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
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
