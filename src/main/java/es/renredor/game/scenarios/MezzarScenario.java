/*
 * Builds the Mezzar map with a chest, mushrooms, drops and one marker, then places a blue altar
 * tied to the dragon tear item.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.objects.Quests.ID;
import com.pririlin.renredor.shared.objects.Quests.ItemID;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Altar;
import es.renredor.game.gameobjects.Altar.ALTARCOLOR;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.quests.QuestManager;

public class MezzarScenario extends Scenario {
	
	@Override public byte getType() { return 17; }
	
	protected MezzarScenario(BaseGame game) {
		super(new TileMap("map_mezzar.tmx", R.string.scenario_mezzar));
		
		ObjectFactory.spawnChest(objects, TileMap.tileToPosition(60, 83), TileMap.tileToPosition(13, 23));
		ObjectFactory.spawnMushrooms(map, objects);
		ObjectFactory.spawnDrops(map, objects, game.getPlayer().getLevel(), 40, (byte) 1, (byte) 1, (byte) 17);

		game.addObject(new Marker((byte) 4, TileMap.tileToPosition(59, 1), TileMap.tileToPosition(59, 96), 24*24));
		
		// The altar is always added; only whether it is lit depends on quest progress.
		Altar dragonAltar = new Altar(TileMap.tileToPosition(16, 86), true, ALTARCOLOR.BLUE, ItemID.DRAGON_TEAR);
		game.addObject(dragonAltar);
		// Lit only while FIND_THE_GEMS is unfinished and the player does not hold DRAGON_TEAR. A
		// player who already carries the tear sees the altar unlit even though the quest is still
		// open.
		if (!QuestManager.findQuest(ID.FIND_THE_GEMS).isFinished() && !game.getPlayer().hasItem(ItemID.DRAGON_TEAR))
			dragonAltar.setLit(true);
	}
}
