/*
 * Character-group quest that, on activation, spawns one monster at tile (18, 22) at the player's
 * level, tracks it so the quest completes once it is gone or dead in the required scenario, and
 * sends an item request at tile (16, 31).
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

class SpawnAndNotifyQuest extends CharacterGroupQuest
{
	SpawnAndNotifyQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, byte entryScenarioId)
	{
		super(iconTileId, questId, entryCharacterId, entryScenarioId);
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		// Keeps the base activation, which enables the character highlight.
		super.onActivate(game);
		
		PointD position = TileMap.tileToPosition(18, 22);
		
		MonsterCharacter character = new MonsterCharacter(position, (byte) 0, game.getPlayer().getLevel());
		game.addObject(character);
		
		trackCharacter(character);
		
		position = TileMap.tileToPosition(16, 31);
		ClientMessages.sendItemRequest(position.x, position.y, (byte) 1, 0, (byte) 80, false, Quests.ItemID.NONE);
	}
}
