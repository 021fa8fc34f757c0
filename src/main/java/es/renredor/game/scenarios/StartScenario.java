/*
 * Builds the GPS-based start scenario on top of GpsScenario. It spawns vegetation, characters,
 * mushrooms and drops around startTile, then places seven quest NPCs, each at its own random spawn
 * position. Three of them also send a trader request with their id. For each of six quest items
 * still needed, it sends an item request at a fresh random position. The set of requested items
 * therefore shrinks as quests finish or items are collected.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.objects.Quests.ID;
import com.pririlin.renredor.shared.objects.Quests.ItemID;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.gui.views.TraderView.TraderType;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

public class StartScenario extends GpsScenario {
	
	@Override public byte getType() { return 0; }
	
	public StartScenario(BaseGame game) {
		// map, objects and startTile used below are inherited from GpsScenario.
		super((byte) 6);
		ObjectFactory.spawnVegetation(map, objects, (byte) 0);
		ObjectFactory.spawnCharacters(map, objects, (byte) 0, true, 1);
		ObjectFactory.spawnMushrooms(map, objects);
		// Unlike the fixed-map scenarios, the fourth argument here is startTile rather than a
		// literal count.
		ObjectFactory.spawnDrops(map, objects, game.getPlayer().getLevel(), startTile, (byte) 5, (byte) 18, (byte) 38);
		
		// Each NPC draws its own randomSpawnPosition, so placements change from one build to the
		// next and are not kept apart from each other.
		NpcCharacter mage = new NpcCharacter(map.randomSpawnPosition(), (byte) 21, game.getPlayer().getLevel());
		mage.setQuestNpcId(NPC_ID.GPS_MAGE_WHITE);
		// The mage and the smith get trader types but send no trader request. The priest and
		// drakar below are quest NPCs with no trader type.
		mage.setTraderType(TraderType.SKILLS_ACTIVE);
		objects.add(mage);

		NpcCharacter smith = new NpcCharacter(map.randomSpawnPosition(), (byte) 26, game.getPlayer().getLevel());
		smith.setQuestNpcId(NPC_ID.GPS_SMITH);
		smith.setTraderType(TraderType.UPGRADE);
		objects.add(smith);

		NpcCharacter farmer = new NpcCharacter(map.randomSpawnPosition(), (byte) 32, game.getPlayer().getLevel());
		farmer.setQuestNpcId(NPC_ID.GPS_FREYA);
		// The farmer's trader request passes false, while the monk's and witch's pass true. getId
		// is used before the NPC is added to objects.
		ClientMessages.sendTraderRequest(farmer.getId(), false);
		farmer.setTraderType(TraderType.ITEMS);
		objects.add(farmer);

		NpcCharacter monk = new NpcCharacter(map.randomSpawnPosition(), (byte) 20, game.getPlayer().getLevel());
		monk.setTraderType(TraderType.POTIONS);
		monk.setQuestNpcId(NPC_ID.GPS_MONK);
		ClientMessages.sendTraderRequest(monk.getId(), true);
		objects.add(monk);

		NpcCharacter priest = new NpcCharacter(map.randomSpawnPosition(), (byte) 22, game.getPlayer().getLevel());
		priest.setQuestNpcId(NPC_ID.GPS_HORST);
		objects.add(priest);
		
		NpcCharacter drakar = new NpcCharacter(map.randomSpawnPosition(), (byte) 27, game.getPlayer().getLevel());
		drakar.setQuestNpcId(NPC_ID.GPS_MAGE_BLACK);
		objects.add(drakar);

		NpcCharacter witch = new NpcCharacter(map.randomSpawnPosition(), (byte) 42, game.getPlayer().getLevel());
		witch.setQuestNpcId(NPC_ID.GPS_WITCH);
		witch.setTraderType(TraderType.POTIONS);
		ClientMessages.sendTraderRequest(witch.getId(), true);
		objects.add(witch);
		
		// Each of the six checks stands alone: an item is skipped once its quest is finished or
		// the player already holds it. Every request draws a new random position.
		if (!QuestManager.findQuest(ID.GPS_FIND_ANTIDOTE).isFinished() && !game.getPlayer().hasItem(ItemID.GPS_POTION_ANTIDOTE)) {
			PointD pa = map.randomSpawnPosition();
			ClientMessages.sendItemRequest(pa.x, pa.y, (byte) 1, 0, (byte) 90, false, ItemID.GPS_POTION_ANTIDOTE);
		}
		if (!QuestManager.findQuest(ID.GPS_FIND_APPLE).isFinished() && !game.getPlayer().hasItem(ItemID.GPS_APPLE)) {
			PointD pa = map.randomSpawnPosition();
			ClientMessages.sendItemRequest(pa.x, pa.y, (byte) 1, 0, (byte) 90, false, ItemID.GPS_APPLE);
		}
		if (!QuestManager.findQuest(ID.GPS_FIND_ELIXIR_OF_POWER).isFinished() && !game.getPlayer().hasItem(ItemID.GPS_POTION_POWER)) {
			PointD pa = map.randomSpawnPosition();
			ClientMessages.sendItemRequest(pa.x, pa.y, (byte) 1, 0, (byte) 90, false, ItemID.GPS_POTION_POWER);
		}
		if (!QuestManager.findQuest(ID.GPS_FIND_ELIXIR_OF_STRENGTH).isFinished() && !game.getPlayer().hasItem(ItemID.GPS_POTION_STRENGTH)) {
			PointD pa = map.randomSpawnPosition();
			ClientMessages.sendItemRequest(pa.x, pa.y, (byte) 1, 0, (byte) 90, false, ItemID.GPS_POTION_STRENGTH);
		}
		if (!QuestManager.findQuest(ID.GPS_FIND_MEDICIN).isFinished() && !game.getPlayer().hasItem(ItemID.GPS_POTION_MEDICIN)) {
			PointD pa = map.randomSpawnPosition();
			ClientMessages.sendItemRequest(pa.x, pa.y, (byte) 1, 0, (byte) 90, false, ItemID.GPS_POTION_MEDICIN);
		}
		if (!QuestManager.findQuest(ID.GPS_FIND_STOLEN_POTION).isFinished() && !game.getPlayer().hasItem(ItemID.GPS_POTION_STOLEN)) {
			PointD pa = map.randomSpawnPosition();
			ClientMessages.sendItemRequest(pa.x, pa.y, (byte) 1, 0, (byte) 90, false, ItemID.GPS_POTION_STOLEN);
		}
	}
}
