/*
 * Loads a scenario's objects and map, then places a freshly reset player at the start position
 * with a set speed. update does nothing, so the base loop only runs events and sorts objects.
 */
package es.renredor.game;

import android.util.Log;

import com.pririlin.renredor.shared.objects.CreatureStats;

import es.renredor.RenredorApplication;
import es.renredor.game.scenarios.Scenario;

public class ScenarioGame extends BaseGame {

    private byte scenarioId;


    @Override
    public byte getScenarioId() {
        return scenarioId;
    }

    @Override
    public void loadScenario(final byte id, final int startX, final int startY) {
        if (RenredorApplication.DEBUG) Log.d("Game",".loadScenario()");
        this.scenarioId = id;

        // With no player, nothing is loaded; the scenario id is still stored.
        if (player == null) {
            if (RenredorApplication.DEBUG) {
                Log.e("Game","-> player is null");
            }
        } else {
            final Scenario scenario = Scenario.create(id,this);

            objects.addAll(scenario.getObjects());

            scene = scenario.getMap();
            player.setPosition(startX,startY);
            player.reset();
            player.setSpeed(CreatureStats.getRadius((byte) 23));
            addObject(player);
        }
    }


    @Override
    public  void update(final long elapsedTime) {
    }

}
