package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

/**
 * Like SpawnAndNotifyQuest, but spawns a skeleton (kind 5) at tile (24, 30), east of the tutorial
 * mage, and the reward is a mana potion.
 */
class NpcSpawnQuest extends CharacterGroupQuest
{
	NpcSpawnQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, byte entryScenarioId)
	{
		super(iconTileId, questId, entryCharacterId, entryScenarioId);
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		super.onActivate(game);
		
		PointD position = TileMap.tileToPosition(24, 30);
		
		MonsterCharacter character = new MonsterCharacter(position, (byte) 5, game.getPlayer().getLevel());
		game.addObject(character);
		
		trackCharacter(character);
		
		position = TileMap.tileToPosition(16, 31);
		// Category 81 is the mana potion; the two zombie quests hand out 80 and 82.
		ClientMessages.sendItemRequest(position.x, position.y, (byte) 1, 0, (byte) 81, false, Quests.ItemID.NONE);
	}
}
