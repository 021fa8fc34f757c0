/*
 * Base for every placed world object: it holds a double-precision position, a draw layer, an
 * eight-way orientation, input flags and a sprite. The sprite's texture and first frame come from
 * the tileset looked up by type. Constructors apply the tile for the given type; readFrom then
 * overlays server state and swaps in a new tileset the first time a real type arrives. compareTo
 * orders entities for drawing via compareDepth, and faceToward turns a target point into an
 * azimuth and then into one of eight directions, which getFrameIndex uses.
 */
package es.renredor.game.gameobjects;

import android.util.Log;

import com.pririlin.renredor.shared.util.Geometry;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.gui.render.SkillColor;
import es.renredor.gui.render.TextureManager;
import es.renredor.util.PointD;
import es.renredor.util.ResourceMapper;
import es.renredor.util.tmx.TmxTileset;

import java.nio.ByteBuffer;

public abstract class GameEntity extends BaseObject implements Comparable
{
  private double posX;
  private double posY;
  private byte layer = 0;
  /**
   * -1 until a direction is set; getFrameIndex maps it to frame 0.
   */
  private byte orientation = -1;
  private boolean pressed = false;
  private boolean touched = false;
  private boolean hovered = false;
  private boolean pickable = true;
  protected boolean solid;
  /**
   * 1 means no type assigned yet; readFrom only adopts a server type while it is still 1.
   */
  protected short type = 1;
  protected SkillColor sprite;

  public GameEntity()
  {
    this((short) 1, 0, 0);
  }

  public GameEntity(PointD position)
  {
    this((short) 1, position.x, position.y);
  }

  public GameEntity(short type, double posX, double posY)
  {
    this.type = type;
    setPosition(posX, posY);
    sprite = new SkillColor();
    applyTile(ResourceMapper.getTileSetInfo(type));
  }

  /**
   * A lower layer sorts first. Within a layer the larger posY sorts first, e.g. posY 20 against 10
   * returns -1.
   */
  public final int compareDepth(GameEntity another)
  {
    int depth = -1;
    if (layer < another.layer)
      depth = -1;
    else if (layer > another.layer)
      depth = 1;
    else if (posY < another.posY)
      depth = 1;
    else if (posY > another.posY)
      depth = -1;
    else
      depth = 0;
    return depth;
  }

  public final void setDirection(byte o)
  {
    // Wraps values of 8 and above, e.g. 9 becomes 1; a negative byte stays negative under Java's
    // %.
    orientation = (byte) (o % 8);
  }

  public final void setPosition(double x, double y)
  {
    posX = x;
    posY = y;
  }

  public final boolean isWithin(double x, double y, double range, double marginOfError)
  {
    boolean result = false;
    // The cheap Chebyshev box test runs first; the Euclidean distance is only computed when it
    // passes.
    if (Geometry.chebyshevDistance(x, y, getPosX(), getPosY()) <= range)
      if (Geometry.distance(x, y, getPosX(), getPosY()) <= range)
        result = true;
    return result;
  }

  public boolean overlapsRect(int left, int top, int right, int bottom)
  {
    return getSprite().overlaps(left, top, right, bottom);
  }

  public void setOrientation(int azimuth)
  {
    if((azimuth > 359 || azimuth < 0) && RenredorApplication.DEBUG)
      Log.w("ActivityStack", getClass().getSimpleName()+".setOrientation() wrong azimuth:"+azimuth);
    // Each direction covers a 45-degree sector, e.g. 100 gives 2. Azimuths from 337 round to 21,
    // and out-of-range values, end in the final else and give 0.
    if (azimuth >= 22 && azimuth < 67)
    {
      setDirection((byte) 1);
    }
    else if (azimuth >= 67 && azimuth < 112)
    {
      setDirection((byte) 2);
    }
    else if (azimuth >= 112 && azimuth < 157)
    {
      setDirection((byte) 3);
    }
    else if (azimuth >= 157 && azimuth < 202)
    {
      setDirection((byte) 4);
    }
    else if (azimuth >= 202 && azimuth < 247)
    {
      setDirection((byte) 5);
    }
    else if (azimuth >= 247 && azimuth < 292)
    {
      setDirection((byte) 6);
    }
    else if (azimuth >= 292 && azimuth < 337)
    {
      setDirection((byte) 7);
    }
    else if (azimuth >= 337 && azimuth < 22)
    {
      setDirection((byte) 0);
    }
    else
    {
      setDirection((byte) 0);
    }
  }

  public abstract void update(BaseGame game, long elapsed);

  public void applyTile(TmxTileset tileSet)
  {
    sprite.setTexture(TextureManager.getTexture(tileSet.getImagePath()), tileSet.tileWidth, tileSet.tileHeight);
    sprite.setYOffset(tileSet.yOffset);
    // Centres the sprite horizontally, e.g. a width of 64 gives an offset of -32.
    sprite.setXOffset(-tileSet.tileWidth / 2);
    sprite.setFrame(tileSet.firstGid);
  }

  public void setPosition(PointD position)
  {
    setPosition(position.x, position.y);
  }

  public void readFrom(ByteBuffer buffer)
  {
    super.readFrom(buffer);
    // Wire order: the id long (read by super), then x int, y int and type short, so positions
    // arrive as whole numbers.
    int x = buffer.getInt();
    int y = buffer.getInt();
    // the player's own position is only taken from the server while it is unset
    if (!(this instanceof PlayerCharacter) || (getTileX() == 0 && getTileY() == 0))
      setPosition(x, y);
    short newType = buffer.getShort();
    if (type == 1)
    {// type can be only changed on first arrival
      type = newType;
      applyTile(ResourceMapper.getTileSetInfo(type));
    }
  }

  public final void setHovered(boolean hovered)
  {
    this.hovered = hovered;
  }

  public int compareTo(Object another)
  {
    return compareDepth((GameEntity) another);
  }

  public void setPickable(boolean pickable)
  {
    this.pickable = pickable;
  }

  public final double getPosX()
  {
    return posX;
  }

  public final void setPressed(boolean pressed)
  {
    // Pressing also latches touched, which stays true after release.
    if (pressed)
      this.touched = true;
    this.pressed = pressed;
  }

  public final double getPosY()
  {
    return posY;
  }

  public boolean isHovered()
  {
    return hovered;
  }

  public boolean isSolid()
  {
    return false;
  }

  public boolean isBlocking()
  {
    return false;
  }

  public final byte getOrientation()
  {
    return orientation;
  }

  public final boolean isPressed()
  {
    return pressed;
  }

  public final int getTileX()
  {
    // Truncates toward zero, e.g. 3.7 gives 3 and -0.5 gives 0.
    return (int) getPosX();
  }

  public final int getTileY()
  {
    return (int) getPosY();
  }

  public SkillColor getSprite()
  {
    return sprite;
  }

  public short getType()
  {
    return type;
  }

  /**
   * Orientation to frame: 0 gives 1, 1 gives 2, 7 gives 3, 4 gives 4, 3 gives 5, 5 gives 6, 6
   * gives 7; 2 and the unset -1 use frame 0.
   */
  protected int getFrameIndex()
  {
    int frameIndex = 0;
    switch (getOrientation())
    {
      case 0:
        frameIndex = 1;
        break;
      case 1:
        frameIndex = 2;
        break;
      case 3:
        frameIndex = 5;
        break;
      case 4:
        frameIndex = 4;
        break;
      case 5:
        frameIndex = 6;
        break;
      case 6:
        frameIndex = 7;
        break;
      case 7:
        frameIndex = 3;
        break;
      default:
        frameIndex = 0;
        break;
    }
    return frameIndex;
  }

  public boolean isSelectable()
  {
    return true;
  }

  public final void faceToward(double targetX, double targetY)
  {
    // Takes atan2 of this position minus the target and offsets it by 179 degrees. A target at
    // larger posY on the same column gives 359 and direction 0; one at larger posX on the same row
    // gives 89 and direction 2.
    int azimuth = (int) (179 + Math.toDegrees(Math.atan2((getPosX()) - targetX, (getPosY()) - targetY)));
    setOrientation(azimuth);
  }

  public boolean isTouched()
  {
    return touched;
  }

  public void setLayer(byte layer)
  {
    this.layer = layer;
  }
}
