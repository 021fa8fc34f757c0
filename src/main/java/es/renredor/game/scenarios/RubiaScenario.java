/*
 * Builds the Rubia map scenario: it loads its tile map, scatters drops scaled to the player's
 * level, characters and mushrooms into the scenario's objects, and adds two markers.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.gameobjects.ObjectFactory;

public class RubiaScenario extends Scenario {
    protected RubiaScenario(final BaseGame game) {
        super(new TileMap("map_rubia.tmx", R.string.scenario_rubia));
        ObjectFactory.spawnDrops(this.map, this.objects, game.getPlayer().getLevel(), 30, (byte) 15, (byte) 15, (byte) 41);
        ObjectFactory.spawnCharacters(this.map, this.objects, (byte) 3, true, 1.0f);
        ObjectFactory.spawnMushrooms(this.map, this.objects);
        // The markers go to the game itself, not to this.objects. The first spans two tile
        // positions that share the first coordinate 59, and the second spans two that share the
        // second coordinate 47.
        game.addObject(new Marker((byte) 4, TileMap.tileToPosition(59, 0), TileMap.tileToPosition(59, 97), 400.0));
        game.addObject(new Marker((byte) 7, TileMap.tileToPosition(74, 47), TileMap.tileToPosition(2, 47), 400.0));
    }

    @Override
    public byte getType() {
        return 5;
    }

    @Override
    public int getMusic() {
        return R.raw.caravan;
    }
}
