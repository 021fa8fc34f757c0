/*
 * Populates a map with randomly placed content: trees and bushes (as Sign entities showing a
 * tileset frame chosen by terrain), mushrooms, monsters picked by terrain and time of day, monster
 * drops and a single chest. Each grid spawn method walks the ground grid row by row, rolls the
 * random generator for each eligible tile and appends new entities to the caller's collection,
 * which it only adds to.
 */
package es.renredor.game.gameobjects;

import es.renredor.core.Settings;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.characters.Bear;
import es.renredor.game.gameobjects.characters.Ghost;
import es.renredor.game.gameobjects.characters.Goblin;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.gameobjects.characters.Pawn;
import es.renredor.game.gameobjects.characters.Skeleton;
import es.renredor.util.Constants;
import es.renredor.util.PointD;
import es.renredor.util.tmx.TmxTileset;

import java.util.Collection;
import java.util.Random;

public class ObjectFactory
{
  public final static Random random = new Random();

  public static final GameEntity createTree(byte terrain)
  {
    int index;
    // Frame ranges by terrain: 0 gives 0 to 11, 1 gives 12 to 15, 4 gives 16 to 19, 2 gives 20 to
    // 26, 3 gives 27 to 31, and any other 0 to 31. firstGid is 0, so the index is the frame.
    switch(terrain)
    {
      case 0:
        index = 0 + random.nextInt(12);
        break;
      case 1:
        index = 12 + random.nextInt(4);
        break;
      case 2:
        index = 20 + random.nextInt(7);
        break;
      case 3:
        index = 27 + random.nextInt(5);
        break;
      case 4:
        index = 16 + random.nextInt(4);
        break;
      default:
        index = 0 + random.nextInt(32);
        break;
    }
    TmxTileset tileSet = new TmxTileset("maps/tileset_trees_2_128x128.png", 128, 128, 0);//TODO hardcoded resource path
    Sign tree = new Sign(index);
    tree.setTile(tileSet);
    return tree;
  }

  public static final GameEntity createMushroom(PointD position)
  {
    // nextInt(17) yields subtypes 0 to 16.
    return new Mushroom(position.x, position.y, random.nextInt(17));
  }

  public static GameEntity createCharacter(PointD position, byte terrain, boolean isNight)
  {
    Pawn pawn;
    // Terrain 2 rolls 0 to 6: 0 is a ghost, 1 a goblin at night or a ghost by day, and 2 to 6 a
    // skeleton. Terrain 3 is always a bear. Other terrains roll 0 to 8: 0 ghost, 1 goblin or
    // ghost, 2 bear, 3 to 8 skeleton.
    switch(terrain)
    {
      case 2:
        switch(random.nextInt(7))
        {
          case 0:
            pawn = new Ghost(position.x, position.y, (byte) 1);
            break;
          case 1:
            if(isNight)
              pawn = new Goblin(position.x, position.y, (byte) 1);
            else
              pawn = new Ghost(position.x, position.y, (byte) 1);
            break;
          default:
            pawn = new Skeleton(position.x, position.y, (byte) 1);
            break;
        }
        break;
      case 3:
        pawn = new Bear(position.x, position.y, (byte) 1);
        break;
      default:
        switch(random.nextInt(9))
        {
          case 0:
            pawn = new Ghost(position.x, position.y, (byte) 1);
            break;
          case 1:
            if(isNight)
              pawn = new Goblin(position.x, position.y, (byte) 1);
            else
              pawn = new Ghost(position.x, position.y, (byte) 1);
            break;
          case 2:
            pawn = new Bear(position.x, position.y, (byte) 1);
            break;
          default:
            pawn = new Skeleton(position.x, position.y, (byte) 1);
            break;
        }
        break;
    }
    return pawn;
  }

  public static final void spawnMushrooms(TileMap world, Collection entities)
  {
    // One PointD is reused for every tile. Mushroom copies its coordinates into doubles, so later
    // tiles do not move earlier mushrooms.
    PointD position = new PointD();
    for(int y = 0; y < world.getGroundGrid().length; y++)
    {
      for(int x = 0; x < world.getGroundGrid()[y].length; x++)
      {
        // About 2% of passable tiles get a candidate, which is dropped when isFreeOfObjects, given
        // the entities already placed and 200, rejects the spot.
        if(world.isPassable(y, x) && random.nextFloat() < 0.02)
        {
          TileMap.randomizePosition(TileMap.tileToPosition(x, y, position));
          if(world.isFreeOfObjects(position, entities, 200))
          {
            GameEntity go = ObjectFactory.createMushroom(position);
            entities.add(go);
          }
        }
      }
    }
  }

  public static final void spawnVegetation(TileMap world, Collection entities, byte terrain)
  {
    PointD position = new PointD();
    boolean gpsMode = Settings.getInstance().isGpsMode();
    for(int y = 0; y < world.getGroundGrid().length; y++)
    {
      for(int x = 0; x < world.getGroundGrid()[y].length; x++)
      {
        if(world.isPassable(y, x))
        {
          GameEntity object = null;
          float sample = ObjectFactory.random.nextFloat();
          float multi = 1f;
          double treeLimit = 0.06*multi;
          double bushLimit = 0.09*multi;
          // One sample per tile: below 0.06 a tree, from 0.06 up to 0.09 a bush, otherwise
          // nothing, so roughly 6% and 3% of passable tiles.
          if(sample < treeLimit)
          {
            object = ObjectFactory.createTree(terrain);
          }
          else if(sample < bushLimit)
          {
            object = ObjectFactory.createBush(terrain);
          }

          if(object != null)
          {
            // This position replaces the one Sign.setTile computed.
            object.setPosition(TileMap.randomizePosition(TileMap.tileToPosition(x, y, position)));
            entities.add(object);
          }
        }
      }
    }
  }

  public static final void spawnDrops(TileMap world, Collection entities, byte level, int thresholdPer1000Px, byte... types)
  {
    // Skips a six-tile border on every side of the grid.
    for(int y = 6; y < world.getGroundGrid().length - 6; y++)
    {
      for(int x = 6; x < world.getGroundGrid()[y].length - 6; x++)
      {
        if(world.isWalkableTile(y, x))
        {
          // The chance is thresholdPer1000Px out of 1000, e.g. 5 gives 0.5% per walkable tile.
          if(random.nextInt(1000) < thresholdPer1000Px)
          {
            // The drop type is uniform over types; an empty types array makes nextInt(0) throw
            // IllegalArgumentException.
            final byte type = types[Constants.random.nextInt(types.length)];
            entities.add(new MonsterCharacter(TileMap.tileToPosition(x, y), type, level));
          }
        }
      }
    }
  }

  public static final void spawnCharacters(TileMap world, Collection entities, byte terrain, boolean isNight, float multiplier)
  {
    PointD position = new PointD();
    // Per-tile chance is 0.015 times multiplier, e.g. a multiplier of 2 gives 3%.
    float multi = 0.015f*multiplier;
    for(int y = 0; y < world.getGroundGrid().length; y++)
    {
      for(int x = 0; x < world.getGroundGrid()[y].length; x++)
      {
        if(world.isPassable(y, x) && random.nextFloat() < multi)
        {
          // Pawn constructors take the coordinates as doubles, so reusing position for the next
          // tile leaves earlier characters in place.
          entities.add(createCharacter(TileMap.tileToPosition(x, y, position), terrain, isNight));
        }
      }
    }
  }

  public static final void spawnChest(Collection entities, PointD... coordinates)
  {
    // Places exactly one chest at a randomly chosen coordinate; null or empty input adds nothing.
    if(coordinates != null && coordinates.length > 0)
    {
      GameEntity object = new Chest(coordinates[Constants.random.nextInt(coordinates.length)]);
      entities.add(object);
    }
  }

  public static final GameEntity createBush(byte terrain)
  {
    int index;
    // Frame ranges by terrain: 0 gives 0 to 5, 1 gives 6 to 17, 4 gives 12 to 29, 2 gives 18 to
    // 41, 3 gives 24 to 53, and any other gives 0.
    switch(terrain)
    {
      case 0:
        index = 0 + random.nextInt(6);
        break;
      case 1:
        index = 6 + random.nextInt(12);
        break;
      case 2:
        index = 18 + random.nextInt(24);
        break;
      case 3:
        index = 24 + random.nextInt(30);
        break;
      case 4:
        index = 12 + random.nextInt(18);
        break;
      default:
        index = 0;
        break;
    }
    TmxTileset tileSet = new TmxTileset("maps/tileset_bushes_64x64.png", 64, 64, 0);//TODO hardcoded resource path
    Sign bush = new Sign(index);
    bush.setTile(tileSet);
    return bush;
  }
}
