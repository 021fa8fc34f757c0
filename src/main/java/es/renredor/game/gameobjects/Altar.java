/*
 * Models a coloured altar that blocks movement and can be used once while lit. Using it unlights
 * it locally, then reports the use to the server: in GPS mode as an object interaction, otherwise
 * as an item request carrying the altar's item id. The lit flag drives both the sprite frame and
 * the type code through setLit, which both the constructor and readFrom go through. setDisabled
 * can block use without unlighting.
 */
package es.renredor.game.gameobjects;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

import java.nio.ByteBuffer;

public class Altar extends GameEntity implements Interactive
{
  public enum ALTARCOLOR
  {
    RED,
    BLUE,
    WHITE,
    YELLOW
  }

  private final Quests.ItemID itemId;
  private final ALTARCOLOR color;
  private boolean lit;
  private boolean disabled;

  public Altar(double posX, double posY, boolean lit, ALTARCOLOR color, Quests.ItemID itemId)
  {
    super((short) 88, posX, posY);
    this.color = color;
    this.itemId = itemId;
    setLit(lit);
    setPickable(false);
  }

  public Altar(PointD position, boolean lit, ALTARCOLOR color, Quests.ItemID itemId)
  {
    this(position.x, position.y, lit, color, itemId);
  }

  /**
   * Lit frame per colour: blue 5, white 6, yellow 7, red 8. setLit subtracts 5 for the unlit
   * frame, giving 0, 1, 2 and 3.
   */
  private static final short getLightValue(ALTARCOLOR color)
  {
    int result = 5;  //blue light value
    switch(color)
    {
      case RED:
        result = 8;
        break;
      case WHITE:
        result = 6;
        break;
      case YELLOW:
        result = 7;
        break;
    }
    return (short)result;
  }

  @Override
  public void update(BaseGame game, long elapsed)
  {
  }

  @Override
  public void onInteract(BaseGame game, Character character)
  {
    if(isInteractable())
    {
      // Unlit before any message is sent, so isInteractable is false at once and a repeated
      // interaction sends nothing.
      setLit(false);
      if(Settings.getInstance().isGpsMode())
        ClientMessages.sendInteractWithObject(this);
      else
        ClientMessages.sendItemRequest(0.0, 0.0, (byte)0, 0, (byte)90, true, itemId);
    }
  }

  @Override
  public void readFrom(ByteBuffer buffer)
  {
    super.readFrom(buffer);
    type = 88;
    // Read after the base fields; only a byte of exactly 1 counts as lit, and any other value
    // unlights the altar.
    setLit(buffer.get() == 1);
  }

  public void setDisabled(boolean disabled)
  {
    this.disabled = disabled;
  }

  /**
   * Final, so the call from the constructor always runs this body. Each colour has its own lit and
   * unlit type pair, e.g. red gives 119 lit and 120 unlit.
   */
  public final void setLit(boolean lit)
  {
    this.lit = lit;
    if(lit)
      getSprite().setFrame(getLightValue(color));
    else
      getSprite().setFrame(getLightValue(color) - 5);
    switch(color)
    {
      case RED:
        type = (short)(lit ? 119 : 120);
        break;
      case BLUE:
        type = (short)(lit ? 88 : 89);
        break;
      case WHITE:
        type = (short)(lit ? 121 : 122);
        break;
      case YELLOW:
        type = (short)(lit ? 123 : 124);
        break;
    }
  }

  @Override
  public boolean isTouched()
  {
    // In GPS mode the altar counts as touched without any press.
    return Settings.getInstance().isGpsMode() || super.isTouched();
  }

  @Override
  public boolean isInteractable()
  {
    return lit && !disabled;
  }

  @Override
  public boolean isBlocking()
  {
    return true;
  }
}
