/*
 * Completes while the current application view is the map view, and on activation enables the
 * CharacterHud highlight flag.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.gui.render.CharacterHud;
import es.renredor.util.Constants;

class MapViewQuest extends BasicQuest
{
	MapViewQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId)
	{
		super(iconTileId, questId, entryCharacterId);
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{
		return RenredorApplication.getCurrentView() == Constants.VIEW_ID.MAP;
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		// Static flag shared program-wide; CharacterGroupQuest sets it as well, and no code here
		// clears it.
		CharacterHud.highlightEnabled = true;
	}
}
