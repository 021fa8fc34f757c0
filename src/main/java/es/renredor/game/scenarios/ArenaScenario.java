/*
 * Loads the arena map with no extra objects and reuses the tutorial name string; Scenario.create
 * builds it for level 102.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;

public class ArenaScenario extends Scenario {
	protected ArenaScenario(BaseGame game){
		super(new TileMap("map_arena.tmx", R.string.scenario_tutorial));
				
	}
	
	@Override
	public byte getType() {
		return 102;
	}
}
