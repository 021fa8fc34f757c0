/*
 * Character-group quest that, after the base finish preparation, opens the credits view with
 * ARGUMENT_GAME_OVER set to true in an Android Bundle.
 */
package es.renredor.game.quests;

import android.os.Bundle;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.util.Constants;

class CreditsQuest extends CharacterGroupQuest
{
	CreditsQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, byte entryScenarioId)
	{
		super(iconTileId, questId, entryCharacterId, entryScenarioId);
	}
	
	@Override
	protected void prepareFinish(BaseGame game)
	{
		// The base step runs first, so its finish preparation happens before the view switch.
		super.prepareFinish(game);
		
		Bundle args = new Bundle();
		args.putBoolean("ARGUMENT_GAME_OVER", true);
		
		RenredorApplication.showView(Constants.VIEW_ID.CREDITS, args);
	}
}
