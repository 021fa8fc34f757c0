/*
 * One-shot trigger: update polls canTrigger each frame until it first holds, then runs onTrigger,
 * latches triggered and queues a ScheduleEvent carrying the object's id; it is never selectable.
 */
package es.renredor.game.gameobjects;

import es.renredor.game.BaseGame;
import es.renredor.game.events.ScheduleEvent;

public abstract class TriggerObject extends GameEntity
{
  protected boolean triggered;

  TriggerObject(double x, double y)
  {
    super((short) 215, x, y);
  }

  public abstract void onTrigger(BaseGame game);

  @Override
  public void update(BaseGame game, long elapsed)
  {
    if(!triggered && canTrigger(game))
    {
      onTrigger(game);
      // Set after onTrigger, so onTrigger still sees triggered as false.
      triggered = true;
      game.addEvent(new ScheduleEvent(getId().longValue()));
    }
  }

  public abstract boolean canTrigger(BaseGame game);

  @Override
  public boolean isSelectable()
  {
    return false;
  }
}
