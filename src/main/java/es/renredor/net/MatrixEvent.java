package es.renredor.net;

import es.renredor.game.BaseGame;
import es.renredor.game.MainGame;
import es.renredor.game.TileMap;
import es.renredor.game.events.GameEvent;

/**
 * Restores the explored tiles of the current map (message 68).
 */
class MatrixEvent extends GameEvent {
    private final byte[][] explored;

    MatrixEvent(byte[][] explored) {
        this.explored = explored;
    }

    @Override
    public void process(BaseGame world, long gameTimeMS) {
        TileMap scene = world.getScene();
        // Another map's exploration has other dimensions and is ignored.
        if (scene == null || explored.length != scene.visibility.length || explored[0].length != scene.visibility[0].length) {
            return;
        }
        int count = 0;
        for (int r = 0; r < explored.length; r++) {
            for (int c = 0; c < explored[r].length; c++) {
                scene.visibility[r][c] = explored[r][c];
                if (explored[r][c] != 0) {
                    count++;
                }
            }
        }
        scene.visibleCount = count;
        if (world instanceof MainGame) {
            // keeps MainGame.update from sending the restored map straight back
            ((MainGame) world).sentVisibleCount = count;
        }
    }
}
