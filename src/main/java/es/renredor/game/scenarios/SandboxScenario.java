/*
 * A generated 30 by 40 map with start tile 6 and no objects, built for level 100.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;

public class SandboxScenario extends Scenario {
	protected SandboxScenario(BaseGame game){
		super(new TileMap(30, 40, 6, R.string.scenario_tutorial));				
	}
	
	@Override
	public byte getType() {
		return 100;
	}
}
