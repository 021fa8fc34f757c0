/*
 * Applies a level and experience update to the local player when the game processes the event: the
 * level is set first, then the experience along with the bounds of the current and next level.
 */
package es.renredor.net;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.characters.PlayerCharacter;

/**
 * Sets the player's level and experience (message 65).
 */
class XpEvent extends GameEvent {
    private final byte level;
    private final int currentLevelXp;
    private final int nextLevelXp;
    private final int xp;
    private final int pointsToLevelUp;

    XpEvent(byte level, int currentLevelXp, int nextLevelXp, int xp, int pointsToLevelUp) {
        this.level = level;
        this.currentLevelXp = currentLevelXp;
        this.nextLevelXp = nextLevelXp;
        this.xp = xp;
        this.pointsToLevelUp = pointsToLevelUp;
    }

    @Override
    public void process(BaseGame world, long gameTimeMS) {
        PlayerCharacter player = world.getPlayer();
        player.setLevel(level);
        player.setXp(xp, currentLevelXp, nextLevelXp);
        // Runs after both setters, so the redrawn views show the new level and experience
        // together.
        RenredorApplication.refreshViews();
    }
}
