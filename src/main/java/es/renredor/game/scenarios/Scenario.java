package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.GameEntity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class is represents a Scenario in the game.
 * It sets up all items, characters and monsters for this level.
 */
public abstract class Scenario {
			
	/**
	 * The Tilemap - which is enriched with items, monsters, etc.	
	 */
	protected TileMap map;
	
	/**
	 * This holds all the items, characters, etc. that are present in this level.
	 */
	protected final Collection<GameEntity> objects;
	
	/**
	 * Create a Scenario taken a Mapdata.
	 */
	protected Scenario(TileMap map) {	
		// This is the map (will include stuff)
		this.map = map;
		
		// Create an empty list of game objects
		objects = new ArrayList<>();
		
		// Add objects which were created in the TileMap
		objects.addAll(map.gameObjects);
	}
	
	/**
	 * Each subclass returns the level byte that selects it in create. For example, AlariaScenario
	 * returns 8.
	 */
	public abstract byte getType();
	
	/**
	 * Subclasses override this for other music. Otherwise every level plays this loop.
	 */
	public int getMusic() {
		return R.raw.wald_loop_16_96_m;
	}
	
	/**
	 * Maps a level byte to its scenario. Levels 51 to 58 share StartScenario, and 10 and 11 differ
	 * only in RitualScenario's flag. Any unknown level falls back to TutorialScenario, whose
	 * getType then reports 1 instead of the requested level.
	 */
	public static Scenario create(byte level, BaseGame game) {
		Scenario scenario;
		
		// Chose the scenario
		switch (level) {
		case 1:
			scenario = new TutorialScenario(game);	
			break;
		case 18:
			scenario = new TestScenario(game);	
			break;	
		case 30:
			scenario = new CityActScenario(game);				
			break;
		case 2:
			scenario = new MoroxiaScenario(game);				
			break;
		case 13:
			scenario = new SanctuaryScenario(game);				
			break;
		case 14:
			scenario = new SanctuarySnowScenario(game);				
			break;
		case 5:
			scenario = new RubiaScenario(game);				
			break;
		case 4:
			scenario = new CemeteryScenario(game);				
			break;
		case 8:
			scenario = new AlariaScenario(game);				
			break;
		case 9:
			scenario = new HarbenaScenario(game);				
			break;
		case 6:
			scenario = new YeldorScenario(game);				
			break;
		case 7:
			scenario = new DesertiaScenario(game);				
			break;
		case 15:
			scenario = new PolarisScenario(game);				
			break;
		case 16:
			scenario = new BigramScenario(game);				
			break;
		case 17:
			scenario = new MezzarScenario(game);
			break;			
		case 10:
			scenario = new RitualScenario(game, true);				
			break;			
		case 11:
			scenario = new RitualScenario(game, false);				
			break;			
		case 100:
			scenario = new SandboxScenario(game);				
			break;			
		case 102:
			scenario = new ArenaScenario(game);
			break;
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 58:
			scenario = new StartScenario(game);
			break;
			
		default:	
			scenario = new TutorialScenario(game);
			break;
		}
		
		// Done
		return scenario;
	}


	/**
	 * @return the objects
	 */
	public final Collection getObjects() {
		// Returns the live collection, not a copy, so changes made by callers affect this
		// scenario.
		return objects;
	}

	/**
	 * @return the map
	 */
	public final TileMap getMap() {
		return map;
	}		
}
