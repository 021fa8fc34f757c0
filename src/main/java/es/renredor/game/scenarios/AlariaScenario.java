/*
 * Builds the Alaria level, which Scenario.create picks for level 8. It loads the Alaria tile map
 * and fills the shared objects collection with chests, random drops, monsters, mushrooms and
 * several Soldier NPCs. These soldiers act as a transport trader, an item trader, plain pirates
 * and quest givers. The pirate boss starts far north at tile (23, 14) with a path behaviour.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.objects.Quests.ID;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.PathBehavior;
import es.renredor.game.gameobjects.characters.Soldier;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.gui.views.TraderView;
import es.renredor.gui.views.TraderView.TraderType;
import es.renredor.net.ClientMessages;

/**
 * This is the Scenario for Alaria.
 * It sets up the items, the characters and monsters.
 * 
 *
 */
public class AlariaScenario extends Scenario {
	
	/**
	 * Ctor.
	 */
	protected AlariaScenario(BaseGame game) {		
		super(new TileMap("map_alaria.tmx", R.string.scenario_alaria));
		
		// Chest
		ObjectFactory.spawnChest(objects, TileMap.tileToPosition(13, 20), TileMap.tileToPosition(41, 17), TileMap.tileToPosition(60, 30), TileMap.tileToPosition(61, 50), TileMap.tileToPosition(58, 75));
		
		// Drops
		ObjectFactory.spawnDrops(map, objects, game.getPlayer().getLevel(), 25, (byte) 16, (byte) 16, (byte) 1);
		
		// Monsters
		ObjectFactory.spawnCharacters(map, objects, (byte) 0, true, 1.0f);
		
		ObjectFactory.spawnMushrooms(map, objects);
		
		// Soldier
		Soldier s = new Soldier(TileMap.tileToPosition(23, 86), game.getPlayer().getLevel());
		objects.add(s);
		s.setTraderType(TraderView.TraderType.TRANSPORTATION);			
		// City merchant
		Soldier soldier = new Soldier(TileMap.tileToPosition(23, 80), game.getPlayer().getLevel());
		soldier.setTraderType(TraderType.ITEMS);
		// getId is read before the soldier is added, so the trader request does not depend on the
		// objects collection; this item trader passes false where Bigram's potion witch passes
		// true.
		ClientMessages.sendTraderRequest(soldier.getId(), false);		
		objects.add(soldier);
		
		// Pirate
		Soldier pirate = new Soldier(TileMap.tileToPosition(21, 75), game.getPlayer().getLevel());
		objects.add(pirate);
				
		// Pirate
		Soldier pirate2 = new Soldier(TileMap.tileToPosition(25, 77), game.getPlayer().getLevel());
		pirate2.setQuestNpcId(NPC_ID.PIRATE_WELCOME);
		objects.add(pirate2);
				
		// Pirate
		Soldier pirate3 = new Soldier(TileMap.tileToPosition(26, 77), game.getPlayer().getLevel());
		pirate3.setQuestNpcId(NPC_ID.PIRATE_DIAMOND);
		objects.add(pirate3);
		
		// Pirate Boss
		Soldier boss = new Soldier(TileMap.tileToPosition(23, 14), game.getPlayer().getLevel());
		boss.setQuestNpcId(NPC_ID.PIRATE_RESCUE);
		boss.setBehaviour(new PathBehavior(boss, game.getPlayer()));
		objects.add(boss);		
		// Each half checks for null before reading the quest state, so a missing
		// DIALOG_PIRATE_RESCUE quest leaves the boss on its path. If the quest is finished or
		// active, the boss gets its default behaviour and stands at (27, 77), beside the quest
		// pirates at (25, 77) and (26, 77).
		if( (QuestManager.findQuest(ID.DIALOG_PIRATE_RESCUE) != null && QuestManager.findQuest(ID.DIALOG_PIRATE_RESCUE).isFinished()) ||
			(QuestManager.findQuest(ID.DIALOG_PIRATE_RESCUE) != null && QuestManager.findQuest(ID.DIALOG_PIRATE_RESCUE).isActive())) {
			boss.setDefaultBehavior();
			boss.setPosition(TileMap.tileToPosition(27, 77));
		}
	}
	
	/**
	 * Returns 8, the same value Scenario.create uses to build AlariaScenario.
	 */
	@Override
	public byte getType() {
		return 8;
	}
}
