/*
 * Moves an entity in a straight line at constant velocity. startMovement records a start point, a
 * limit point and a velocity, and each update recomputes the position per axis as the start plus
 * accumulated time times velocity. An axis that reaches its limit is clamped there and its
 * velocity set to zero. When both velocities are zero, or the new point is not walkable in the
 * scene, stop freezes the entity where it is. Setting ignoreLimits turns off both the clamping and
 * the walkability check.
 */
package es.renredor.game.gameobjects;

import com.pririlin.renredor.shared.mapping.MercatorProjection;
import com.pririlin.renredor.shared.mapping.Vec2D;

import es.renredor.game.BaseGame;
import es.renredor.gui.render.FrameAnimator;

import java.nio.ByteBuffer;

public abstract class MovingObject extends GameEntity
{
  private double limitX;
  private double limitY;
  private double startX;
  private double startY;
  private double velocityX;
  private double velocityY;
  /**
   * The position is recomputed from the start point rather than built from per-frame steps, so
   * rounding does not accumulate across frames.
   */
  protected long elapsed = 0; // for local interpolation
  protected boolean ignoreLimits;
  protected FrameAnimator animation = new FrameAnimator();

  public MovingObject(short type, double posX, double posY)
  {
    super(type, posX, posY);
  }

  protected void launchTowards(double targetX, double targetY, double speed)
  {
    Vec2D<Double> velocity = MercatorProjection.velocityToward(getPosX(), getPosY(), targetX, targetY, speed);
    // The target becomes the limit, so the object stops on reaching it.
    startMovement(0, getPosX(), getPosY(), targetX, targetY, velocity.x, velocity.y);
  }

  public void startMovement(long time, double startX, double startY, double limitX, double limitY, double velocityX, double velocityY)
  {
    elapsed = 0;
    this.startX = startX;
    this.startY = startY;
    setLimits(limitX, limitY);
    faceToward(limitX, limitY);
    this.velocityX = velocityX;
    this.velocityY = velocityY;
  }

  @Override
  public void update(BaseGame scene, long elapsed)
  {
    // The animation advances even while the object stands still.
    animation.update(elapsed);

    if (!isMoving())
      return;
    this.elapsed += elapsed;
    double curX = getPosX(), curY = getPosY();

    if (velocityY != 0)
    {
      // Example: startY 100, velocityY 0.5 and 40 elapsed give 120; with limitY 110 the axis
      // clamps to 110 and stops.
      curY = startY + this.elapsed * velocityY;
      // Limits
      if (((velocityY < 0 && curY <= limitY) || (velocityY > 0 && curY >= limitY)) && !ignoreLimits)
      {
        curY = limitY;
        velocityY = 0;
      }
    }

    if (velocityX != 0)
    {
      curX = startX + this.elapsed * velocityX;
      // Limits
      if (((velocityX < 0 && curX <= limitX) || (velocityX > 0 && curX >= limitX)) && !ignoreLimits)
      {
        curX = limitX;
        velocityX = 0;
      }
    }

    // Collision
    if (!scene.getScene().isWalkable(curX, curY) && !ignoreLimits)
    {
      // The unwalkable point is never applied; the entity stays at its previous position.
      stop();
    }
    else
    {
      setPosition(curX, curY);
      // Both axes have reached their limits, so stop resets elapsed and pins the limits to the
      // final point.
      if (!isMoving())
        stop();
    }
  }

  public void readFrom(ByteBuffer buffer)
  {
    super.readFrom(buffer);
  }

  public double getLimitY()
  {
    return limitY;
  }

  protected void setLimits(double limitX, double limitY)
  {
    this.limitX = limitX;
    this.limitY = limitY;
  }

  public double getLimitX()
  {
    return limitX;
  }

  protected void setVelocity(double velocityX, double velocityY)
  {
    this.velocityX = velocityX;
    this.velocityY = velocityY;
  }

  public boolean isMoving()
  {
    return velocityX != 0 || velocityY != 0;
  }

  public void stop()
  {
    elapsed = 0;
    setVelocity(0, 0);
    // Pinning the limits to the current point leaves no pending target.
    setLimits(getPosX(), getPosY());
  }
}
