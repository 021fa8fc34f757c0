/*
 * Equipment that carries one extra int value, read after the Equipment fields and returned by
 * getValue.
 */
package es.renredor.game.gameobjects.items;

import java.nio.ByteBuffer;

public abstract class ValuedItem extends Equipment {
    private int value;

    ValuedItem(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public void readFrom(ByteBuffer buffer) {
        super.readFrom(buffer);
        // This field follows the three Equipment bytes in the buffer.
        value = buffer.getInt();
    }

    public int getValue() {
        return value;
    }
}
