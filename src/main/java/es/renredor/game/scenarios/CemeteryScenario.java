/*
 * Builds the cemetery level, which Scenario.create picks for level 4. Chests at two tiles, group 0
 * monsters, mushrooms and drops go into the objects collection. Two level markers are handed to
 * the game directly, and the villager Tito is added as the TITO quest NPC.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.HumanCharacter;
import es.renredor.game.gameobjects.characters.Villager;
import es.renredor.game.quests.QuestManager.NPC_ID;

/**
 * This is the Scenario for the Cemetery.
 * @extends Scenario
 */
public class CemeteryScenario extends Scenario{		
	/**
	 * Ctor.
	 */
	protected CemeteryScenario(final BaseGame game) {
		super(new TileMap("map_cemetery.tmx", R.string.scenario_cemetery));
		
		// Chest
		ObjectFactory.spawnChest(objects, TileMap.tileToPosition(64, 12), TileMap.tileToPosition(26, 67));
				
		// Monster
		ObjectFactory.spawnCharacters(map, objects, (byte) 0, true, 1.0f);
		
		// Mushrooms
		ObjectFactory.spawnMushrooms(map, objects);
		
		// Drops
		ObjectFactory.spawnDrops(map, objects, game.getPlayer().getLevel(), 25, (byte) 0, (byte) 0, (byte) 1);
				
		// item for level transitions
		game.addObject(new Marker((byte) 30, TileMap.tileToPosition(74, 64), TileMap.tileToPosition(2, 64), 432));
		
		// DOWN
		game.addObject(new Marker((byte) 17, TileMap.tileToPosition(59, 99), TileMap.tileToPosition(59, 4), 576));				

		// tito
		HumanCharacter tito = new Villager(TileMap.tileToPosition(41, 37), game.getPlayer().getLevel());
		tito.setQuestNpcId( NPC_ID.TITO);
		objects.add(tito);
	}
	
	@Override
	public byte getType() {
		return 4;
	}
}
