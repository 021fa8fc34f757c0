/*
 * Charm equipment, read with the Equipment layout and named with the charm string resource.
 */
package es.renredor.game.gameobjects.items;

import es.renredor.R;

import java.nio.ByteBuffer;

public class Charm extends Equipment {
    public Charm(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public int getNameResource() {
        return R.string.charm;
    }
}
