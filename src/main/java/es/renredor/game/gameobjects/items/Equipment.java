package es.renredor.game.gameobjects.items;

import java.nio.ByteBuffer;

public abstract class Equipment extends Item {
    private byte tier;

    /**
     * Instantiates a new equipment item.
     *
     * @param bytes the buffer to read the item from
     */
    protected Equipment(final ByteBuffer bytes) {
        super(bytes);
    }

    /**
     * @return a number representing the quality
     */
    public byte getTier() { return tier; }

    @Override
    public void readFrom(final ByteBuffer bytes) {
        super.readFrom(bytes);

        // Skips one byte before and one after the tier so that later reads stay aligned with the
        // buffer layout.
        bytes.get();
        tier = bytes.get();
        bytes.get();
    }
}
