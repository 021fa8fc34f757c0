/*
 * Populates the Moroxia map with a chest, drops, characters, mushrooms and one marker, and places
 * a group of five bats. It then sends item requests through ClientMessages for quest items the
 * player still needs. Each request is guarded by its own quest and item check, so an item already
 * held or a finished quest sends nothing.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.objects.Quests.ID;
import com.pririlin.renredor.shared.objects.Quests.ItemID;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.Bat;
import es.renredor.game.quests.QuestManager;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

public class MoroxiaScenario extends Scenario {
	
	@Override public byte getType() { return 2; }
	
	protected MoroxiaScenario(BaseGame game) {
		super(new TileMap("map_moroxia.tmx", R.string.scenario_moroxia));
		
		ObjectFactory.spawnChest(objects, TileMap.tileToPosition(35, 86), TileMap.tileToPosition(22, 66));
		ObjectFactory.spawnDrops(map, objects, game.getPlayer().getLevel(), 30,
				(byte) 5, (byte) 18, (byte) 17);
		ObjectFactory.spawnCharacters(map, objects, (byte) 0, true, 1);
		ObjectFactory.spawnMushrooms(map, objects);

		game.addObject(new Marker((byte) 9, TileMap.tileToPosition(74, 67), TileMap.tileToPosition(2, 67), 24*18));
		
		// The bats are offset from one base point in position units, not tiles. For example, the
		// second sits 50 right of it and 40 up, and the whole group stays within 80 horizontally
		// and 50 vertically of the first bat.
		PointD p = TileMap.tileToPosition(49, 25);
		objects.add(new Bat(p.x,	 p.y, game.getPlayer().getLevel()));
		objects.add(new Bat(p.x+50, p.y-40, game.getPlayer().getLevel()));
		objects.add(new Bat(p.x+80, p.y-35, game.getPlayer().getLevel()));
		objects.add(new Bat(p.x+50, p.y-50, game.getPlayer().getLevel()));
		objects.add(new Bat(p.x+70, p.y-30, game.getPlayer().getLevel()));
		
		
		// The three item requests share every argument except the tile and the item id. Each is
		// checked on its own, so any subset of them may be sent.
		if (!QuestManager.findQuest(ID.FIND_THE_HAMMER).isFinished() && !game.getPlayer().hasItem(ItemID.HAMMER)) {
			PointD pa = TileMap.tileToPosition(44, 58);
			ClientMessages.sendItemRequest(pa.x, pa.y, (byte) 1, 0, (byte) 90, false, ItemID.HAMMER);
		}
		if (!QuestManager.findQuest(ID.FIND_THE_CODEX).isFinished() && !game.getPlayer().hasItem(ItemID.CODEX)) {
			PointD pa = TileMap.tileToPosition(48, 57);
			ClientMessages.sendItemRequest(pa.x, pa.y, (byte) 1, 0, (byte) 90, false, ItemID.CODEX);
		}
		if (!QuestManager.findQuest(ID.FIND_THE_APPLE).isFinished() && !game.getPlayer().hasItem(ItemID.APPLE)) {
			PointD pa = TileMap.tileToPosition(16, 85);
			ClientMessages.sendItemRequest(pa.x, pa.y, (byte) 1, 0, (byte) 90, false, ItemID.APPLE);
        }
		
	}
}
