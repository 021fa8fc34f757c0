/*
 * A Marker that triggers under the usual Marker conditions only while the owning RitualScenario's
 * gateOpen flag is false.
 */
package es.renredor.game.scenarios;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.Marker;
import es.renredor.util.PointD;

class RitualBarrierB extends Marker {
	final RitualScenario ritual;
	
	RitualBarrierB(RitualScenario ritual, byte region, PointD p1, PointD p2, double sqrmindist) {
		super(region, p1, p2, sqrmindist);
		this.ritual = ritual;
	}

	@Override
	public boolean canTrigger(BaseGame game) {
		return super.canTrigger(game) && !ritual.gateOpen;
	}
}
