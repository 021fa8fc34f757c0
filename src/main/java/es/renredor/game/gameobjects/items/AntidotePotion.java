/*
 * An antidote potion whose use cures a character by an amount equal to its first attribute's value
 * times 1000.
 */
package es.renredor.game.gameobjects.items;

import es.renredor.R;
import es.renredor.game.gameobjects.characters.Character;

import java.nio.ByteBuffer;

public class AntidotePotion extends UsableItem {
    public AntidotePotion(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public void applyEffect(final Character character) {
        // Needs at least one attribute, and an attribute value of 3 passes 3000 to cure.
        character.cure(attributes[0].getValue() * 1000);
    }

    @Override
    public int getNameResource() {
        return R.string.potion_antidote;
    }
}
