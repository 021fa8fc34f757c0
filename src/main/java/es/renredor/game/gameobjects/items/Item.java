package es.renredor.game.gameobjects.items;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.model.Attribute;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public abstract class Item extends GameEntity {
    /**
     * Empty by default, so a zero or negative count leaves them non-null.
     */
    public Attribute[]	attributes             = new Attribute[0];
    public Attribute[]	extraAttributes 	   = new Attribute[0];

    private byte category;
    private int power;
    private Quests.ItemID itemId;

    Item(final ByteBuffer bytes) {
        // readFrom runs before subclass constructors finish, so subclass fields it sets must not
        // have field initializers or they would be overwritten.
        readFrom(bytes);
    }

    @Override
    public void update(final BaseGame game, final long elapsedTime) {

    }

    @Override
    public void readFrom(final ByteBuffer bytes) {
        super.readFrom(bytes);

        category = bytes.get();
        power = bytes.getInt();

        // Looked up by ordinal, so the enum order must match the sender; an out-of-range index
        // throws.
        itemId = Quests.ItemID.values()[bytes.getInt()];

        int num = readAttributeCount(bytes);
        if (num > 0) {
            attributes = new Attribute[num];
            for (int i = 0; i < num; i++)
                attributes[i] = new Attribute(bytes.get(), bytes.getInt());
        }
        num = readAttributeCount(bytes);
        if (num > 0) {
            extraAttributes = new Attribute[num];
            for (int i = 0; i < num; i++)
                extraAttributes[i] = new Attribute(bytes.get(), bytes.getInt());
        }
    }

    /**
     * Rejects counts the remaining bytes cannot hold, before any array is allocated: with 12 bytes
     * left, at most 2 attributes fit.
     */
    private static int readAttributeCount(final ByteBuffer bytes) {
        final int num = bytes.getInt();
        // each attribute occupies one byte for its type and four for its value
        if (num > bytes.remaining() / 5)
            throw new BufferUnderflowException();
        return num;
    }

    /**
     * @return a number representing the price
     */
    public final int getPrice() {
        // Price, weight and base power all scale from power: power 7 gives price 70, weight 140,
        // base power 7.
        return power * 10;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    /**
     * @return a number representing the weight
     */
    public final int getWeight() {
        return power * 20;
    }

    /**
     * @return a number representing the basic power
     */
    public final int getBasePower() {
        return power * 1;
    }

    /**
     * @return the category of the item.
     */
    public final byte getCategory() {
        return category;
    }

    /**
     * @return whether this item has a quest item assigned or not.
     */
    public boolean hasQuestItem() { return itemId != Quests.ItemID.NONE; }

    /**
     * @return the quest item's id.
     */
    public Quests.ItemID getItemId() { return itemId; }

    public abstract int getNameResource();
}
