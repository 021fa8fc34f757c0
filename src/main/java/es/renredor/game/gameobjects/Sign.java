/*
 * Static map object drawn from one frame of a tileset, used for trees, bushes and readable signs.
 * Interacting shows its text as a toast, and it is interactable only once text has been set.
 * setTile swaps the sprite to the given tileset, picks the frame at tileIndex relative to firstGid
 * and records whether the image is one of the tree sheets.
 */
package es.renredor.game.gameobjects;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.util.tmx.TmxTileset;

public class Sign extends GameEntity implements Interactive
{
  private String text;
  private boolean tree;
  private int tileIndex;

  /**
   * Uses the default GameEntity constructor, so the sign starts as type 1 at (0, 0) until setTile
   * and a position are applied.
   */
  public Sign(int index)
  {
    tileIndex = index;
  }

  @Override
  public void update(BaseGame game, long elapsed)
  {
  }

  @Override
  public void onInteract(BaseGame game, Character character)
  {
    RenredorApplication.showToast(text);
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public void setTile(TmxTileset tileSet)
  {
    applyTile(tileSet);
    getSprite().setFrame(tileIndex - tileSet.firstGid);
    // Example: tile width 128 and yOffset 0 at (0, 0) give (64, 0), which the next line roughly
    // triples to (192, 0).
    setPosition(getPosX()+tileSet.tileWidth/2, getPosY() - tileSet.yOffset);
    setPosition(getPosX()/0.3333333333333333, getPosY()/0.3333333333333333);
    tree = tileSet.getImagePath().equals("maps/tileset_trees_128x128.png") || tileSet.getImagePath().equals("maps/tileset_trees_2_128x128.png");
  }

  @Override
  public boolean isInteractable()
  {
    return text != null;
  }

  public int getTileIndex()
  {
    return tileIndex;
  }

  @Override
  public boolean isBlocking()
  {
    return false;
  }

  public boolean isTree()
  {
    return tree;
  }

  /**
   * The TMX objects carry no spawn mark, so no sign is a spawn point and TileMap falls back to
   * random passable spots.
   */
  public boolean isSpawnPoint()
  {
    return false;
  }
}
