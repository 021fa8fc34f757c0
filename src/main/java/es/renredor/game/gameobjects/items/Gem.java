/*
 * Abstract base for gems that adds nothing to Item's read layout.
 */
package es.renredor.game.gameobjects.items;

import java.nio.ByteBuffer;

public abstract class Gem extends Item {
    Gem(ByteBuffer buffer) {
        super(buffer);
    }
}
