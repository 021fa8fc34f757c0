/*
 * Stores the player's effect for a skill id in a quick slot and refreshes the views. It does
 * nothing when there is no player or the player is dead.
 */
package es.renredor.game.events;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.PlayerCharacter;

public class EquipSlotEvent extends GameEvent {
    private final int slot;
    private final long skillId;

    public EquipSlotEvent(final int slot, final long skillId) {
        this.slot = slot;
        this.skillId = skillId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        final PlayerCharacter player = world.getPlayer();
        // The array is written directly, so slot must be an index within quickSlots. The guard
        // keeps a dead player's quick slots unchanged.
        if (player == null || !player.isAlive()) {
            return;
        }

        // Whatever findEffect returns is stored in the slot as is.
        player.quickSlots[slot] = world.getPlayer().findEffect(skillId);
        RenredorApplication.refreshViews();
    }
}
