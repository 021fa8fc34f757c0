/*
 * Builds the Yeldor level, which Scenario.create picks for level 6. Besides chests, drops,
 * monsters, mushrooms and two level markers, it reads quest and inventory state at build time. The
 * yellow altar is lit while the gems quest is open and the player lacks the Sun of Yeldor. The
 * diary is requested from the server until it is found, and the black mage stands at tile (30, 85)
 * only between two ritual quest steps.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.objects.Quests.ID;
import com.pririlin.renredor.shared.objects.Quests.ItemID;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Altar;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.Farmer;
import es.renredor.game.gameobjects.characters.HumanCharacter;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

/**
 * This class represents the Yeldor scenario.
 */
public class YeldorScenario extends Scenario {
	
	/**
	 * Ctor.
	 * 
	 * It does the setup for the scenario.
	 */
	protected YeldorScenario(BaseGame game) {
		super(new TileMap("map_yeldor.tmx", R.string.scenario_yeldor));		
		
		// Chest
		ObjectFactory.spawnChest(objects, TileMap.tileToPosition(43, 13), TileMap.tileToPosition(62, 74));
		
		// Drops
		ObjectFactory.spawnDrops(map, objects, game.getPlayer().getLevel(), 25, (byte) 0, (byte) 0, (byte) 1);
		
		// Monsters
		ObjectFactory.spawnCharacters(map, objects, (byte) 1, true, 1.0f);
		
		// Mushrooms
		ObjectFactory.spawnMushrooms(map, objects);
		
		// Items for level transfer
		game.addObject(new Marker((byte) 30, TileMap.tileToPosition(0, 86), TileMap.tileToPosition(71, 86), 500));
		game.addObject(new Marker((byte) 10, TileMap.tileToPosition(37, 98), TileMap.tileToPosition(37, 4), 600));
		
		// The altar
		PointD altarPos = TileMap.tileToPosition(36, 48);
		// Places the altar at an offset from tile (36, 48): 192 units along x and 144 back along y
		// from that tile's position.
		altarPos.x += 192.0;
		altarPos.y -= 144.0;
		Altar altar = new Altar(altarPos.x, altarPos.y, false, Altar.ALTARCOLOR.YELLOW, ItemID.SUN_OF_YELDOR);
		game.addObject(altar);
		if(!QuestManager.findQuest(ID.FIND_THE_GEMS).isFinished() && !game.getPlayer().hasItem(ItemID.SUN_OF_YELDOR)){
			altar.setLit(true);
		}
		
		//Diary item
		if(!QuestManager.findQuest(ID.FIND_THE_DIARY).isFinished() && 
				!game.getPlayer().hasItem(ItemID.DIARY)){
			PointD p = TileMap.tileToPosition(15, 33);
			// The diary is requested from the server instead of being added to objects. It is
			// requested again each time Yeldor is built until the quest is finished or the player
			// holds the diary.
			ClientMessages.sendItemRequest(p.x, p.y, (byte) 1, 0, (byte) 90, false, ItemID.DIARY);
		}
		
		// The black Mage
		if(QuestManager.findQuest(ID.DIALOG_PREPARATIONS_DONE).isFinished() 
			&& !QuestManager.findQuest(ID.KILL_CLEAN_RITUAL_SITE).isFinished()){
			HumanCharacter farmer = new Farmer(TileMap.tileToPosition(30, 85), game.getPlayer().getLevel());
			farmer.setQuestNpcId( NPC_ID.BLACK_MAGE_AZTHAROTH);
			objects.add(farmer);
		}
	}

	@Override
	public byte getType() {
		return 6;
	}
}
