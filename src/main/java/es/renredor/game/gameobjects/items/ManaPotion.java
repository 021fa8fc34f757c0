/*
 * A mana potion whose use raises a character's energy by its first attribute's value.
 */
package es.renredor.game.gameobjects.items;

import es.renredor.R;
import es.renredor.game.gameobjects.characters.Character;

import java.nio.ByteBuffer;

public class ManaPotion extends UsableItem {
    public ManaPotion(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public void applyEffect(final Character character) {
        // For example, 30 energy plus a value of 20 passes 50 to setEnergy, and the index throws
        // if there are no attributes.
        character.setEnergy(character.getEnergy() + attributes[0].getValue());
    }

    @Override
    public int getNameResource() {
        return R.string.potion_mana;
    }
}
