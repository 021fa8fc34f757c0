/*
 * Decorative blocking flower whose animation starts at construction and runs until it finishes;
 * readFrom keeps only the variant from its extra fields.
 */
package es.renredor.game.gameobjects;

import es.renredor.game.BaseGame;
import es.renredor.gui.render.FrameAnimator;

import java.nio.ByteBuffer;

public class Flower extends GameEntity
{
  private final FrameAnimator animation = new FrameAnimator();
  public int variant = 0;

  public Flower()
  {
    this(0, 0);
  }

  public Flower(double posX, double posY)
  {
    super((short) 104, posX, posY);
    animation.start(getSprite(), 10, false, 0, 6);
  }

  @Override
  public void update(BaseGame game, long elapsed)
  {
    if(!animation.isFinished())
      animation.update(elapsed);
  }

  @Override
  public void readFrom(ByteBuffer buffer)
  {
    // After the base fields come one byte, the variant int and two more ints. The skipped reads
    // still consume their bytes, so the buffer position ends after the whole record.
    super.readFrom(buffer);
    buffer.get();
    variant = buffer.getInt();
    buffer.getInt();
    buffer.getInt();
  }

  @Override
  public boolean isBlocking()
  {
    return true;
  }
}
