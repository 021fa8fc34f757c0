/*
 * Chest that opens once: interacting marks it opened, plays the open sound at its position and
 * sends its tile coordinates to the server. After that isInteractable is false and update plays
 * the opening animation until it finishes.
 */
package es.renredor.game.gameobjects;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.PlaySoundEvent;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.gui.render.FrameAnimator;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;
import es.renredor.util.SoundManager;

public class Chest extends GameEntity implements Interactive
{
  private final FrameAnimator animation = new FrameAnimator();
  private boolean opened;

  public Chest(PointD position)
  {
    super((short) 214, position.x, position.y);
    // The animation is set up here, but update only advances it once the chest is opened.
    animation.start(getSprite(), 12, false, 0, 7);
  }

  @Override
  public void update(BaseGame game, long elapsed)
  {
    if(opened && !animation.isFinished())
      animation.update(elapsed);
  }

  @Override
  public void onInteract(BaseGame game, Character character)
  {
    opened = true;
    RenredorApplication.postEvent(PlaySoundEvent.obtain(SoundManager.CHEST_OPEN, getPosX(), getPosY()));
    ClientMessages.sendChestOpen(getTileX(), getTileY());
  }

  @Override
  public boolean isInteractable()
  {
    return !opened;
  }
}
