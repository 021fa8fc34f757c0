/*
 * Toggles the ability in a quick slot as the selected one. Deselecting clears selectedAbility.
 * Selecting first switches off any previous selection. Types 1, 5, 9 and 13 are cast at 0,0
 * straight away and deselected again. Nothing happens for a missing or dead player, an empty slot,
 * or an ability that cannot be cast; views refresh only when a toggle happens.
 */
package es.renredor.game.events;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.net.ClientMessages;

public class ToggleEquipEvent extends GameEvent {
    private final int slot;

    public ToggleEquipEvent(final int slot) {
        this.slot = slot;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        final PlayerCharacter player = world.getPlayer();
        if (player == null || !player.isAlive() || player.quickSlots[slot] == null) {
            return;
        }

        if (player.quickSlots[slot].canCast(player)) {
            if (player.quickSlots[slot].isActive()) {
                player.quickSlots[slot].setActive(false);
                player.selectedAbility = null;
            } else {
                // At most one ability stays active, because the previous selection is switched off
                // before the new one is set.
                if (player.selectedAbility != null) {
                    player.selectedAbility.setActive(false);
                }

                player.quickSlots[slot].setActive(true);
                player.selectedAbility = player.quickSlots[slot];

                if (player.selectedAbility.type == 1 || player.selectedAbility.type == 5
                        || player.selectedAbility.type == 9 || player.selectedAbility.type == 13) {
                    // these skills need no target and are cast immediately
                    player.castSpell(world, player.selectedAbility.type, 0, 0);
                    // The local cast and the server message both use the target 0,0.
                    ClientMessages.sendPerformSkill(player.selectedAbility.type, 0, 0);
                    player.quickSlots[slot].setActive(false);
                    player.selectedAbility = null;
                }
            }

            RenredorApplication.refreshViews();
        }

    }
}
