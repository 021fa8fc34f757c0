/*
 * Contract for world objects a character can act on: an id, a position, an availability test and
 * the action itself.
 */
package es.renredor.game.gameobjects;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.Character;

public interface Interactive
{
  public Long getId();
  public void onInteract(final BaseGame game, Character character);
  public boolean isInteractable();
  double getPosX();
  double getPosY();
}
