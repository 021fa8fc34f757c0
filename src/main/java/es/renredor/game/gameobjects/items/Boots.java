/*
 * Boots equipment, read as a valued item and named with the boots string resource.
 */
package es.renredor.game.gameobjects.items;

import es.renredor.R;

import java.nio.ByteBuffer;

public class Boots extends ValuedItem {
    public Boots(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public int getNameResource() {
        return R.string.boots;
    }
}
