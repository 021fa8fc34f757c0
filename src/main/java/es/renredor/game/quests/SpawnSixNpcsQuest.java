/*
 * Character-group quest that on activation creates six monsters at the player's level around tile
 * (13, 46), tracks them, then adds them to the game; it completes once all six are gone or dead in
 * the required scenario.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.util.PointD;

import java.util.ArrayList;
import java.util.Collection;

class SpawnSixNpcsQuest extends CharacterGroupQuest
{
	SpawnSixNpcsQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, byte entryScenarioId)
	{
		super(iconTileId, questId, entryCharacterId, entryScenarioId);
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
		// super.onActivate is not called, so this activation leaves CharacterHud.highlightEnabled
		// unchanged.
		PointD position = TileMap.tileToPosition(13, 46);
		double d = 10;
		
		Collection coll = new ArrayList();
		// Offsets are multiples of d = 10 subtracted from x and y: (0, 0), (10, 50), (20, 100),
		// (100, 60), (200, 70), (300, 50).
		coll.add(new MonsterCharacter(position.x - d * 0, position.y - d * 0, (byte) 5, game.getPlayer().getLevel()));
		coll.add(new MonsterCharacter(position.x - d * 1, position.y - d * 5, (byte) 5, game.getPlayer().getLevel()));
		coll.add(new MonsterCharacter(position.x - d * 2, position.y - d * 10, (byte) 5, game.getPlayer().getLevel()));
		coll.add(new MonsterCharacter(position.x - d * 10, position.y - d * 6, (byte) 5, game.getPlayer().getLevel()));
		coll.add(new MonsterCharacter(position.x - d * 20, position.y - d * 7, (byte) 5, game.getPlayer().getLevel()));
		coll.add(new MonsterCharacter(position.x - d * 30, position.y - d * 5, (byte) 5, game.getPlayer().getLevel()));
		
		// Ids are recorded before the monsters are added to the game.
		trackCharacters(coll);
		
		for(NpcCharacter i : (Collection<NpcCharacter>)coll){
			game.addObject(i);
		}
	}
}
