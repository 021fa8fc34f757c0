/*
 * Contract for pickups: an id and an effect applied to the consuming character.
 */
package es.renredor.game.gameobjects;

import es.renredor.game.gameobjects.characters.Character;

public interface Consumable
{
  Long getId();
  void applyEffect(Character character);
}
