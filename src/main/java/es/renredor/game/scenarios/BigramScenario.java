/*
 * Builds the Bigram level, which Scenario.create picks for level 16. Chests, monsters, mushrooms,
 * drops and NPCs go into the scenario's objects collection, while the up marker and the portal
 * gate are handed straight to the game with addObject. Quest state is read at build time, so the
 * four scouts appear only once FIND_THE_GEMS is active or finished. The portal gate checks its own
 * quests again each time it is asked whether it can trigger.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.objects.Quests.ID;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.Farmer;
import es.renredor.game.gameobjects.characters.HumanCharacter;
import es.renredor.game.gameobjects.characters.Merchant;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.Scout;
import es.renredor.game.gameobjects.characters.Slime;
import es.renredor.game.gameobjects.characters.Soldier;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.gui.views.TraderView;
import es.renredor.gui.views.TraderView.TraderType;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

/**
 * Sets up the Scenario for Bigram.
 * 
 *
 */
public class BigramScenario extends Scenario {
	
	protected BigramScenario(BaseGame game) {
		super(new TileMap("map_bigram.tmx", R.string.scenario_bigram));
		
		// Chest
		ObjectFactory.spawnChest(objects, TileMap.tileToPosition(40, 87), TileMap.tileToPosition(13, 18));
				
		// Monster
		ObjectFactory.spawnCharacters(map, objects, (byte) 1, true, 1.0f);
		
		// Mushrooms
		ObjectFactory.spawnMushrooms(map, objects);
		
		// Drops
		ObjectFactory.spawnDrops(map, objects, game.getPlayer().getLevel(), 25, (byte) 0, (byte) 0, (byte) 16);
		
		// Marker up
		game.addObject(new Marker((byte) 30, TileMap.tileToPosition(44,  1), TileMap.tileToPosition(44, 95), 576));
		
		// Portal marker
		PointD mruPos = TileMap.tileToPosition(51, 17, false);
		// Shifts the portal 40 units along y from tile (51, 17), next to the farmer at (51, 18)
		// and the black mage at (50, 17).
		mruPos.y += 40;				
		game.addObject(new PortalGate(this, (byte) 11, mruPos, TileMap.tileToPosition(45, 41), 100));
		
		// Scouts
		if(QuestManager.findQuest(ID.FIND_THE_GEMS).isActive() ||
				QuestManager.findQuest(ID.FIND_THE_GEMS).isFinished() ){
			objects.add( new Scout( TileMap.tileToPosition(32, 21), game.getPlayer().getLevel()));
			objects.add( new Scout( TileMap.tileToPosition(42, 21), game.getPlayer().getLevel()));
			objects.add( new Scout( TileMap.tileToPosition(45, 19), game.getPlayer().getLevel()));
			objects.add( new Scout( TileMap.tileToPosition(37, 21), game.getPlayer().getLevel()));
		}
		
		// Guard
		Soldier s = new Soldier(TileMap.tileToPosition(35, 10), game.getPlayer().getLevel());
		objects.add(s);
		s.setTraderType(TraderView.TraderType.TRANSPORTATION);	
		
		// Farmer
		Farmer p = new Farmer(TileMap.tileToPosition(51, 18), game.getPlayer().getLevel());
		objects.add(p);
		
		// Black mage
		HumanCharacter farmer = new Farmer(TileMap.tileToPosition( 50, 17), game.getPlayer().getLevel());
		farmer.setQuestNpcId( NPC_ID.BLACK_MAGE_TEMPLE);
		objects.add(farmer);
		
		// Witch
		NpcCharacter witch = new NpcCharacter(TileMap.tileToPosition(14, 88), (byte) 42, game.getPlayer().getLevel());
		witch.setQuestNpcId( NPC_ID.WITCH);			
		objects.add(witch);
		witch.setTraderType(TraderType.POTIONS);			
		// The witch's id is sent with the flag true, unlike the Alaria item trader, which passes
		// false.
		ClientMessages.sendTraderRequest(witch.getId(), true);
		
		// Merchant
		Merchant merchant = new Merchant(TileMap.tileToPosition(31, 18), game.getPlayer().getLevel());
		objects.add(merchant);
		
		// The fisherman
		NpcCharacter fisherman = new NpcCharacter(TileMap.tileToPosition(37, 9), (byte) 28, game.getPlayer().getLevel());
		fisherman.setQuestNpcId( NPC_ID.FISHERMAN);			
		objects.add(fisherman);
		
		// Five slimes are placed at fixed offsets around tile (52, 88). For example, the first
		// sits 100 units along x and 200 along y from that tile's position, and the third sits 100
		// back on both axes.
		PointD p2 = TileMap.tileToPosition(52, 88);
		objects.add(new Slime(p2.x+100f, p2.y+200f, game.getPlayer().getLevel()));
		objects.add(new Slime(p2.x+200f, p2.y+100f, game.getPlayer().getLevel()));
		objects.add(new Slime(p2.x-100f, p2.y-100f, game.getPlayer().getLevel()));
		objects.add(new Slime(p2.x+300f, p2.y+100f, game.getPlayer().getLevel()));
		objects.add(new Slime(p2.x-100f, p2.y-300f, game.getPlayer().getLevel()));
	}
	
	@Override
	public byte getType() {
		return 16;
	}
}
