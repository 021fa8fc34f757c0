/*
 * Abstract base that supplies empty onFinish, onActivate and onFulfill hooks, so a subclass need
 * only implement checkComplete and override the hooks it uses.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;

public abstract class BasicQuest extends Quest
{
	public BasicQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId)
	{
		super(iconTileId, questId, entryCharacterId);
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
