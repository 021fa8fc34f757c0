/*
 * An abstract consumable item whose byte layout is the same as Item's.
 */
package es.renredor.game.gameobjects.items;

import es.renredor.game.gameobjects.Consumable;

import java.nio.ByteBuffer;

public abstract class UsableItem extends Item implements Consumable {
    UsableItem(ByteBuffer buffer) {
        super(buffer);
    }
}
