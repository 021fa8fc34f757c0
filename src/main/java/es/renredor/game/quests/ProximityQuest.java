/*
 * Completes when a given NPC is within a fixed radius of a target location. Each hook looks the
 * NPC up again by id and does nothing if it is absent: activation marks it hovered, while finish
 * and fulfil clear the hover.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.util.PointD;

public class ProximityQuest extends Quest
{
	private double radius;
	private double radiusSquared;
		
	private final NPC_ID characterId;
	private final PointD location;
	
	protected ProximityQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, NPC_ID characterId, PointD location)
	{
		super(iconTileId, questId, entryCharacterId);
		
		this.radius = 300;
		// Computed once: 300 * 300 = 90000, passed to isWithin with the radius on every check.
		this.radiusSquared = this.radius * this.radius;
		
		this.characterId = characterId;
		this.location = location;
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{
		NpcCharacter character = game.findNpc(characterId);

		// A missing NPC counts as not complete instead of failing.
		return (character != null)? character.isWithin(this.location.x, this.location.y, this.radius, this.radiusSquared): false;
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
		NpcCharacter character = game.findNpc(characterId);
		
		if(character != null) character.setHovered(false);
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		NpcCharacter character = game.findNpc(characterId);
		
		if(character != null) character.setHovered(true);
	}
	
	@Override
	protected void onFulfill(BaseGame game)
	{
		NpcCharacter character = game.findNpc(characterId);
		
		if(character != null) character.setHovered(false);	
	}
}
