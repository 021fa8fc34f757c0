package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.TileMap;

/**
 * All GPS scenarios share these static dimensions: 100 tiles wide, 75 high.
 */
public abstract class GpsScenario extends Scenario {
	/**
	 * Keeps the size of the GPS map.
	 */
	static int mapWidth = 100;
	static int mapHeight = 75;
	
	/**
	 * The start tile.
	 */
	byte startTile = 7;
	
	/**
	 * 
	 * @param startTile
	 */
	public GpsScenario(byte startTile){
		// This is the map (will include stuff)
		super(new TileMap(mapWidth,	mapHeight, startTile, 
					R.string.scenario_gps));
	}
}
