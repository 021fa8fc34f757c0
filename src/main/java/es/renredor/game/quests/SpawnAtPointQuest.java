/*
 * Same pattern as SpawnAndNotifyQuest with other values: on activation it spawns one monster with
 * byte argument 1 at tile (8, 29), tracks it for completion, and sends an item request at tile
 * (16, 31).
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

class SpawnAtPointQuest extends CharacterGroupQuest
{
	SpawnAtPointQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, byte entryScenarioId)
	{
		super(iconTileId, questId, entryCharacterId, entryScenarioId);
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		super.onActivate(game);
		
		PointD position = TileMap.tileToPosition(8, 29);
		
		MonsterCharacter character = new MonsterCharacter(position, (byte) 1, game.getPlayer().getLevel());
		game.addObject(character);
		
		// Tracking marks the monster as quest giver and hovered and records the id that
		// checkComplete polls.
		trackCharacter(character);
		
		position = TileMap.tileToPosition(16, 31);
		ClientMessages.sendItemRequest(position.x, position.y, (byte) 1, 0, (byte) 82, false, Quests.ItemID.NONE);	
	}
}
