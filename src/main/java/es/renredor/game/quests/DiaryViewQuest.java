/*
 * Completes only while the application's current view is the diary view at the moment of the
 * check, so the result follows whichever view is showing when it is called.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.util.Constants;

class DiaryViewQuest extends BasicQuest
{
	DiaryViewQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId)
	{
		super(iconTileId, questId, entryCharacterId);
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{
		return (RenredorApplication.getCurrentView() == Constants.VIEW_ID.DIARY);
	}
}
