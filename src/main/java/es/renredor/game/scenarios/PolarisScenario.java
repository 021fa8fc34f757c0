/*
 * Sets up the Polaris map. Kind 7 monsters from the regular character spawn are stunned for a long
 * time. Two more stunned bears and a farmer start at one shared random spot and are scheduled with
 * the game through RemoveObjectEvents of different priorities. Twenty-five villagers are placed at
 * random positions and killed before they join the object list.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.events.RemoveObjectEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.Farmer;
import es.renredor.game.gameobjects.characters.HumanCharacter;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.PathBehavior;
import es.renredor.util.Constants;
import es.renredor.util.PointD;

import java.util.ArrayList;

public class PolarisScenario extends Scenario {
	
	@Override public byte getType() { return 15; }
	
	private PointD spawnArea;
	
	protected PolarisScenario(BaseGame game) {
		super(new TileMap("map_polaris.tmx", R.string.scenario_polaris));

		ObjectFactory.spawnCharacters(map, objects, (byte) 2, true, 1);
		ObjectFactory.spawnMushrooms(map, objects);

		ArrayList<MonsterCharacter> stunnedBears = new ArrayList<MonsterCharacter>();
		for (GameEntity e : objects) {
			// Only kind 7 monsters are stunned. 10000*60*60 = 36,000,000, which fits in an int, so
			// the product does not overflow.
			if (e instanceof MonsterCharacter && ((MonsterCharacter) e).getKind() == 7) {
				((MonsterCharacter) e).applyStun(10000*60*60);
				stunnedBears.add(((MonsterCharacter) e));
			}
		}

		// The bears and the farmer come in at one random spot.
		spawnArea = map.randomSpawnPosition();

		// spawn additional bears:
		for (int i = 1; i <3; i++) {
			// Each extra bear starts 100 units above spawnArea and tries one random move before it
			// is scheduled. It goes to the game only through its event, never into objects.
			MonsterCharacter bear = new MonsterCharacter(spawnArea.x, spawnArea.y-100, (byte) 7, game.getPlayer().getLevel());
			bear.applyStun(10000*60*60);
			bear.getBehavior().tryRandomMove(map);
			stunnedBears.add(bear);
			// The loop runs for i = 1 and i = 2 only, giving two bears. Since nextFloat() is in
			// [0, 1), the first priority falls in 9000 to 14000 and the second in 18000 to 23000.
			game.addEvent(new RemoveObjectEvent(bear).setPriority((int)(i*9000 + 5000.0F*Constants.random.nextFloat())));
		}
		
		// spawn dead villagers:
		for (int i = 0; i < 25; i++) {
			PointD pos = map.randomSpawnPosition();
			NpcCharacter villager = new NpcCharacter(pos.x, pos.y, (byte) 7, game.getPlayer().getLevel());
			// The villager is killed before it is added to objects.
			villager.kill();
			objects.add(villager);
		}
		
		// spawn farmer:
		HumanCharacter farmer = new Farmer(spawnArea.x, spawnArea.y-100, game.getPlayer().getLevel());
		// The farmer starts 100 units above the spot and is sent 200 to its left at the spot's own
		// height. Its priority of 8000 is lower than either bear's range.
		farmer.moveSlowly(spawnArea.x-200, spawnArea.y);
		farmer.setBehaviour(new PathBehavior(farmer, game.getPlayer()));
		game.addEvent(new RemoveObjectEvent(farmer).setPriority(8000));
	}
	
	@Override public int getMusic() { return R.raw.wind1; }
}
