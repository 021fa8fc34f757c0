/*
 * Builds the sanctuary map scenario with drops scaled to the player's level, characters and
 * mushrooms; unlike RubiaScenario, it adds no markers.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.ObjectFactory;

public class SanctuaryScenario extends Scenario {
    protected SanctuaryScenario(final BaseGame game) {
        super(new TileMap("map_sanctuary.tmx", R.string.scenario_sanctuary));
        ObjectFactory.spawnDrops(this.map, this.objects, game.getPlayer().getLevel(), 25, (byte) 41, (byte) 15, (byte) 15, (byte) 7);
        ObjectFactory.spawnCharacters(this.map, this.objects, (byte) 3, true, 1.0f);
        ObjectFactory.spawnMushrooms(this.map, this.objects);
    }

    @Override
    public byte getType() {
        // Scenario type code 13; RubiaScenario uses 5 with the same caravan music.
        return 13;
    }

    @Override
    public int getMusic() {
        return R.raw.caravan;
    }
}
