/*
 * Tracks NPC characters by id and completes when, in the required scenario, none of them is both
 * present and alive. trackCharacter marks each one as quest giver and hovered before recording its
 * id, and subclasses call it from onActivate. Finish and fulfil clear the ids, and activation
 * enables the global character highlight.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.gui.render.CharacterHud;

import java.util.ArrayList;
import java.util.Collection;

public class CharacterGroupQuest extends Quest
{
	/**
	 * Raw list of boxed Long ids from getId(); checkComplete casts each element back to Long.
	 */
	private final ArrayList characterIds = new ArrayList(3);

	private byte requiredScenarioId;
	
	public CharacterGroupQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, byte requiredScenarioId)
	{
		super(iconTileId, questId, entryCharacterId);
		
		this.requiredScenarioId = requiredScenarioId;
	}
	
	public void trackCharacter(NpcCharacter character)
	{
		character.setQuestGiver(true);
		character.setHovered(true);
		
		characterIds.add(character.getId());
	}
	
	public void trackCharacters(Collection characters)
	{
		// Every element must be an NpcCharacter, or this cast throws ClassCastException.
		for(NpcCharacter i: (Collection<NpcCharacter>)characters){
			trackCharacter(i);
		}
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{
		GameEntity object;
		boolean complete = false;
		
		// In any other scenario the quest stays incomplete; in the required one an empty id list
		// makes it complete at once.
		if(this.requiredScenarioId == game.getScenarioId())
		{
			complete = true;
			
			for(int i = 0; i < characterIds.size(); i++){
				object = game.findObject((Long)characterIds.get(i));
				
				// a tracked character that is still present and alive keeps the quest open
				if(object != null && ((NpcCharacter)object).isAlive()){
					complete = false;break;
				}
			}
		}

		return complete;
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
		characterIds.clear();
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		CharacterHud.highlightEnabled = true;
	}
	
	@Override
	protected void onFulfill(BaseGame game)
	{
		characterIds.clear();
	}
}
