/*
 * Builds the snowy sanctuary, which Scenario.create picks for level 14. It adds drops, group 2
 * monsters, mushrooms, fifteen snowman NPCs and a boy that follows a path behaviour. It also
 * replaces the default music track with the wind track.
 */
package es.renredor.game.scenarios;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.Farmer;
import es.renredor.game.gameobjects.characters.HumanCharacter;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.PathBehavior;
import es.renredor.util.PointD;

public class SanctuarySnowScenario extends Scenario {
	protected SanctuarySnowScenario(BaseGame game) {
		super(new TileMap("map_sanctuary_snow.tmx", R.string.scenario_sanctuary));
		ObjectFactory.spawnDrops(map, objects, game.getPlayer().getLevel(), 20, (byte) 38, (byte)2);
		
		ObjectFactory.spawnCharacters(map, objects, (byte) 2, true, 1.0f);
		ObjectFactory.spawnMushrooms(map, objects);
		
		for(int i=0; i<15; ++i) {
			PointD p = map.randomSpawnPosition();
			NpcCharacter madSnowman = new NpcCharacter(p.x, p.y, (byte) 7, game.getPlayer().getLevel());
			// Each snowman is killed before it is added, so all fifteen enter the level already
			// dead at random spawn positions.
			madSnowman.kill();
			objects.add(madSnowman);
		}		
		HumanCharacter boy = new Farmer(0, 0, game.getPlayer().getLevel());
		boy.setBehaviour(new PathBehavior(boy, game.getPlayer()));
		objects.add(boy);
	}
	
	@Override
	public byte getType() {
		return 14;
	}
	
	@Override
	public int getMusic() {
		return R.raw.wind1;
	}
}
