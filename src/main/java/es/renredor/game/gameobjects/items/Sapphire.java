/*
 * A sapphire gem whose only behaviour beyond Item is naming itself with the sapphire resource.
 */
package es.renredor.game.gameobjects.items;

import es.renredor.R;

import java.nio.ByteBuffer;

public class Sapphire extends Gem {
    public Sapphire(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public int getNameResource() {
        return R.string.sapphire;
    }
}
