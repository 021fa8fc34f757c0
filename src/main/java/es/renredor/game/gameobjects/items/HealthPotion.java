/*
 * A health potion whose use raises a character's hp by its first attribute's value.
 */
package es.renredor.game.gameobjects.items;

import es.renredor.R;
import es.renredor.game.gameobjects.characters.Character;

import java.nio.ByteBuffer;

public class HealthPotion extends UsableItem {
    public HealthPotion(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public void applyEffect(final Character character) {
        // For example, 40 hp plus a value of 25 passes 65 to setHp, and at least one attribute is
        // required.
        character.setHp(character.getHp() + attributes[0].getValue());
    }

    @Override
    public int getNameResource() {
        return R.string.potion_health;
    }
}
