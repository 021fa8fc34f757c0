/*
 * Minimal scenario that loads the test map with the tutorial title string and spawns nothing of
 * its own.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;

public class TestScenario extends Scenario {
	
	@Override public byte getType() { return 18; }
	
	protected TestScenario(BaseGame game) {
		super(new TileMap("map_test.tmx", R.string.scenario_tutorial));
	}
}
