/*
 * Resets the character with the stored id when the world holds one. Any other lookup result,
 * including none, only logs an error in debug builds.
 */
package es.renredor.game.events;

import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.Character;

public class CharacterTriggerEvent extends GameEvent {
    private final long characterId;

    public CharacterTriggerEvent(final long id) {
        characterId = id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        final GameEntity obj = world.findObject(characterId);
        if (obj instanceof Character) {
            final Character character = (Character) obj;
            // reset is the only effect of this event. Nothing is sent and no views are refreshed.
            character.reset();
        } else {
            if (RenredorApplication.DEBUG) {
                Log.e("Game", getClass().getSimpleName()
                        + ".process() no character found");
            }
        }
    }
}
