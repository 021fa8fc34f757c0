/*
 * Sets up the Harbena map. A chest, level-scaled drops, characters and mushrooms go into the
 * scenario's object list, and two markers are handed straight to the game. Two soldiers near tile
 * (62, 55) become a transportation trader and a quest NPC.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.Soldier;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.gui.views.TraderView.TraderType;

public class HarbenaScenario extends Scenario {
	
	@Override public byte getType() { return 9; }
	
	protected HarbenaScenario(BaseGame game) {
		super(new TileMap("map_harbena.tmx", R.string.scenario_harbena));
		
		ObjectFactory.spawnChest(objects, TileMap.tileToPosition(26, 52), TileMap.tileToPosition(30, 82));
		ObjectFactory.spawnDrops(map, objects, game.getPlayer().getLevel(), 25, (byte) 5, (byte) 17, (byte) 18);
		ObjectFactory.spawnCharacters(map, objects, (byte) 1, true, 1);
		ObjectFactory.spawnMushrooms(map, objects);

		// Markers go through game.addObject, not objects. The last argument is 24*24 = 576, the
		// same slot the ritual barriers pass on to Marker as sqrmindist.
		game.addObject(new Marker((byte) 30, TileMap.tileToPosition(61, 98), TileMap.tileToPosition(61, 4), 24*24));
		game.addObject(new Marker((byte) 2, TileMap.tileToPosition(0, 67), TileMap.tileToPosition(72, 67), 24*18));

		// Both soldiers take the player's level at construction time, so they match the player
		// when the map is built.
		Soldier s1 = new Soldier(TileMap.tileToPosition(63, 56), game.getPlayer().getLevel());
		objects.add(s1);
		s1.setTraderType(TraderType.TRANSPORTATION);
		
		Soldier s2 = new Soldier(TileMap.tileToPosition(61, 54), game.getPlayer().getLevel());
		objects.add(s2);
		s2.setQuestNpcId(NPC_ID.PIRATE_MESSAGE);
		
	}
	
	
}
