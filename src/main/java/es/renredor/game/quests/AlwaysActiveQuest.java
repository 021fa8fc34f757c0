/*
 * A quest that counts as complete on every check and has empty hooks; subclasses add their own
 * onFinish behaviour.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;

public class AlwaysActiveQuest extends Quest
{
	public AlwaysActiveQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId)
	{
		super(iconTileId, questId, entryCharacterId);
		
		// Assigned after super(...) returns, so this value replaces whatever the Quest constructor
		// left in notifyPlayer.
		this.notifyPlayer = false;
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{
		return true;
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
