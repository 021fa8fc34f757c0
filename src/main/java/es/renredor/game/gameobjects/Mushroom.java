/*
 * Stationary pickup whose sprite frame is its subtype in the mushroom tileset. The constructor
 * fixes the bonus amounts once; applyEffect adds them to the character's hp and energy and calls
 * poison with the stored duration.
 */
package es.renredor.game.gameobjects;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.gui.render.TextureManager;
import es.renredor.util.ResourceMapper;

/**
 * Pickup whose effect depends on subtype: 0..8 add hp; 9..17 add energy and poison for a duration.
 */
public class Mushroom extends GameEntity implements Consumable
{
  private int strengthBonus;
  private int manaBonus;
  private int effectDuration;

  public Mushroom(double posX, double posY, int subType)
  {
    // Type 1 sets up a placeholder tile, which is replaced just below by the mushroom texture with
    // 64-pixel frames, centred by the -32 x offset.
    super((short) 1, posX, posY);
    getSprite().setTexture(TextureManager.getTexture("maps/tileset_mushroom_64x64.png"), 64, 64);
    getSprite().setFrame(subType);
    getSprite().setYOffset(ResourceMapper.getYOffset(getSprite().getTextureName()));
    getSprite().setXOffset(-32);
    // Three tiers per kind. Subtypes 0 to 2, 3 to 5 and 6 to 8 give 50, 75 and 100 hp. Subtypes 9
    // to 11, 12 to 14 and 15 to 17 give 50, 75 and 100 energy with durations 3000, 4000 and 5000.
    // Any other subtype leaves all three at 0.
    switch(subType)
    {
      case 0:
        strengthBonus = 50;
        break;
      case 1:
        strengthBonus = 50;
        break;
      case 2:
        strengthBonus = 50;
        break;
      case 3:
        strengthBonus = 75;
        break;
      case 4:
        strengthBonus = 75;
        break;
      case 5:
        strengthBonus = 75;
        break;
      case 6:
        strengthBonus = 100;
        break;
      case 7:
        strengthBonus = 100;
        break;
      case 8:
        strengthBonus = 100;
        break;
      case 9:
        manaBonus = 50;
        effectDuration = 3000;
        break;
      case 10:
        manaBonus = 50;
        effectDuration = 3000;
        break;
      case 11:
        manaBonus = 50;
        effectDuration = 3000;
        break;
      case 12:
        manaBonus = 75;
        effectDuration = 4000;
        break;
      case 13:
        manaBonus = 75;
        effectDuration = 4000;
        break;
      case 14:
        manaBonus = 75;
        effectDuration = 4000;
        break;
      case 15:
        manaBonus = 100;
        effectDuration = 5000;
        break;
      case 16:
        manaBonus = 100;
        effectDuration = 5000;
        break;
      case 17:
        manaBonus = 100;
        effectDuration = 5000;
        break;
    }
  }

  @Override
  public void update(BaseGame game, long elapsed)
  {
  }

  @Override
  public void applyEffect(Character character)
  {
    // Unset bonuses stay 0, so an hp mushroom adds no energy and calls poison(0).
    character.setHp(character.getHp()+strengthBonus);
    character.setEnergy(character.getEnergy()+manaBonus);
    character.poison(effectDuration);
  }
}
