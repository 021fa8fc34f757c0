/*
 * Handles a potion request by type: 0 for health, 1 for mana, and any other value does nothing. It
 * applies no effect itself. It either sends a consume message for the chosen potion through
 * ClientMessages or shows a toast when the stat is already full or no potion is held.
 */
package es.renredor.game.events;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.Consumable;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.net.ClientMessages;

public class UsePotionEvent extends GameEvent {
    private final int potionType;

    public UsePotionEvent(final int type) {
        potionType = type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        // The player is used without a null check, so one must exist.
        final PlayerCharacter player = world.getPlayer();
        // 0: health potion, 1: mana potion
        switch (potionType) {

            case 0: {
                // Order matters. When poisoned with an antidote held, the antidote is consumed even at
                // full health. The full-health toast applies only otherwise.
                if (player.isPoisoned() && player.antidotePotion != null) {
                    ClientMessages.consumeItem((Consumable) player.antidotePotion);
                } else if (player.isAboveThreshold()) {
                    RenredorApplication.showToast(R.string.full_health_already);
                } else if (player.healthPotion != null) {
                    ClientMessages.consumeItem((Consumable) player.healthPotion);
                } else {
                    RenredorApplication.showToast(R.string.no_health_potion_left);
                }
                break;
            }
            case 1: {
                // Mana has no override like the antidote: a full bar always shows the toast, even
                // when a mana potion is held.
                if (player.hasFullEnergy()) {
                    RenredorApplication.showToast(R.string.full_mana_already);
                } else if (player.manaPotion != null) {
                    ClientMessages.consumeItem((Consumable) player.manaPotion);
                } else {
                    RenredorApplication.showToast(R.string.no_mana_potion_left);
                }
                break;
            }
        }
    }
}
