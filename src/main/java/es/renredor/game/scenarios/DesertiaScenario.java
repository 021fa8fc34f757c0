/*
 * Builds the desert scenario: loads its tile map, scatters drops and characters through
 * ObjectFactory, and gives the game two edge markers; it reports type 7 and the caravan track as
 * music.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.gameobjects.ObjectFactory;

public class DesertiaScenario extends Scenario {
	protected DesertiaScenario(BaseGame game) {
		super(new TileMap("map_desertia.tmx", R.string.scenario_desertia));
		
		ObjectFactory.spawnDrops(map, objects, game.getPlayer().getLevel(), 25, (byte)15, (byte)15, (byte)41);
		ObjectFactory.spawnCharacters(map, objects, (byte)3, true, 1.0f);
		
		// The first marker converts tiles with an extra false argument and uses 300, against 20 *
		// 20 = 400 for the second.
		game.addObject(new Marker((byte) 30, TileMap.tileToPosition(43, 1, false),
				TileMap.tileToPosition(43, 96, false), 300));
		game.addObject(new Marker((byte) 5, TileMap.tileToPosition(0, 47), TileMap.tileToPosition(72, 47),
				20 * 20));
	}

	

	@Override
	public byte getType() {
		return 7;
	}
	
	@Override
	public int getMusic() {
		return R.raw.caravan;
	}

}
