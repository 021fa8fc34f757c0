/*
 * Builds the city scenario from its tile map. Generic characters and mushrooms come from
 * ObjectFactory, and Pawn instances inside one tile box are then pruned. Four markers are handed
 * to the game, and a long run of scripted NPCs, patrollers and Slime, Bat and Golem groups is
 * appended to the inherited objects collection. Quest state read from QuestManager decides whether
 * the black mage, the guard and knight group, and the lost Bat appear, so they depend on progress
 * at the moment the scenario is built. Two static helpers turn a waypoint list into a patrolling
 * NPC with a random starting point.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.util.Geometry;
import com.pririlin.renredor.shared.objects.Quests.ID;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.Bat;
import es.renredor.game.gameobjects.characters.Golem;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.Pawn;
import es.renredor.game.gameobjects.characters.PatrolBehavior;
import es.renredor.game.gameobjects.characters.Slime;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.gui.views.TraderView.TraderType;
import es.renredor.net.ClientMessages;
import es.renredor.util.Constants;
import es.renredor.util.PointD;

import java.util.Iterator;
import java.util.LinkedList;

public class CityActScenario extends Scenario {

	/**
	 * All setup runs in the constructor after super has taken the TileMap; map and objects used
	 * below are inherited from Scenario, not declared here.
	 */
	protected CityActScenario(BaseGame game) {
		super(new TileMap("map_city_act_1.tmx", R.string.scenario_city_act_one));

		// The generic spawns happen before the pruning loop, so only they and the mushrooms are
		// checked against the box; every NPC added further down comes after the loop and is never
		// removed by it.
		ObjectFactory.spawnCharacters(map, objects, (byte) 1, false, 1.0f);
		ObjectFactory.spawnMushrooms(map, objects);

		// Corner tiles (32, 28) and (60, 77) are converted to positions to bound the region whose
		// Pawns are cleared.
		PointD topLeftDialogBorder = TileMap.tileToPosition(32, 28);
		PointD bottomRightDialogBorder = TileMap.tileToPosition(60, 77);
		Iterator<GameEntity> iter = objects.iterator();
		while (iter.hasNext()) {
			GameEntity obj = iter.next();
			// Only Pawn instances are tested; the box call receives the entity's tile coordinates,
			// then left x, right x, bottom-right y and top-left y in that order.
			if (obj instanceof Pawn && Geometry.isInsideBox(obj.getTileX(), obj.getTileY(), topLeftDialogBorder.x,
					bottomRightDialogBorder.x, bottomRightDialogBorder.y, topLeftDialogBorder.y)) {
				// Removal goes through the iterator so the collection can change while it is being
				// walked.
				iter.remove();
			}
		}

		// map markers
		game.addObject(new Marker((byte) 9, TileMap.tileToPosition(61, 1), TileMap.tileToPosition(61, 95), 24 * 24));
		// Like the marker above, these go to the game rather than into objects; each pair of tiles
		// shares a row or column at opposite map edges, e.g. (74, 86) and (2, 86), and the last
		// value is written as a product such as 18 * 24 = 432.
		game.addObject(new Marker((byte) 6, TileMap.tileToPosition(74, 86), TileMap.tileToPosition(2, 86), 18 * 24));
		game.addObject(new Marker((byte) 16, TileMap.tileToPosition(44, 98), TileMap.tileToPosition(44, 5), 24 * 24));
		game.addObject(new Marker((byte) 4, TileMap.tileToPosition(0, 64), TileMap.tileToPosition(72, 64), 18 * 24));

		// black mage
		if (QuestManager.findQuest(ID.FIND_THE_GEMS).isUnknown()
				&& !QuestManager.findQuest(ID.DIALOG_BLACK_MAGE_MORE_INFORMATION).isFinished()) {
			// Built only while the gem quest is still unknown and its information dialog is
			// unfinished, so the black mage stops appearing on later builds once either changes.
			NpcCharacter blackMage = new NpcCharacter(TileMap.tileToPosition(51, 64), (byte) 27, game.getPlayer().getLevel());
			blackMage.setQuestNpcId(NPC_ID.BLACK_MAGE_CITY);
			objects.add(blackMage);
		}

		// capital guards
		if (QuestManager.findQuest(ID.FIND_THE_GEMS).isActive() || QuestManager.findQuest(ID.FIND_THE_GEMS).isFinished()) {
			objects.add(new NpcCharacter(TileMap.tileToPosition(61, 66), (byte) 33, game.getPlayer().getLevel(),
					(byte) 2));
			objects.add(new NpcCharacter(TileMap.tileToPosition(61, 68), (byte) 33, game.getPlayer().getLevel(),
					(byte) 2));

			objects.add(new NpcCharacter(TileMap.tileToPosition(46, 78), (byte) 33, game.getPlayer().getLevel(),
					(byte) 4));
			objects.add(new NpcCharacter(TileMap.tileToPosition(49, 78), (byte) 33, game.getPlayer().getLevel(),
					(byte) 4));

			objects.add(new NpcCharacter(TileMap.tileToPosition(31, 66), (byte) 33, game.getPlayer().getLevel(),
					(byte) 6));
			objects.add(new NpcCharacter(TileMap.tileToPosition(31, 68), (byte) 33, game.getPlayer().getLevel(),
					(byte) 6));
			objects.add(new NpcCharacter(TileMap.tileToPosition(51, 40), (byte) 33, game.getPlayer().getLevel(),
					(byte) 2));

			// knight
			NpcCharacter leomar = new NpcCharacter(TileMap.tileToPosition(43, 33), (byte) 33, game.getPlayer()
					.getLevel(), (byte) 0);
			leomar.setQuestNpcId(NPC_ID.KNIGHT_LEOMAR);
			objects.add(leomar);

			// knight teacher and guards
			PointD temp;
			// Six guards sit on a 3 by 2 grid around this point, 200 units apart: x offsets of
			// -200, 0 and +200 at y and again at y - 200; the teacher stands alone at y - 450,
			// further out in the same direction.
			temp = TileMap.tileToPosition(51, 59);
			objects.add(new NpcCharacter(temp.x, temp.y, (byte) 33, game.getPlayer().getLevel(), (byte) 4));
			objects.add(new NpcCharacter(temp.x + 200, temp.y, (byte) 33, game.getPlayer().getLevel(), (byte) 4));
			objects.add(new NpcCharacter(temp.x - 200, temp.y, (byte) 33, game.getPlayer().getLevel(), (byte) 4));
			objects.add(new NpcCharacter(temp.x, temp.y - 200, (byte) 33, game.getPlayer().getLevel(), (byte) 4));
			objects.add(new NpcCharacter(temp.x + 200, temp.y - 200, (byte) 33, game.getPlayer().getLevel(), (byte) 4));
			objects.add(new NpcCharacter(temp.x - 200, temp.y - 200, (byte) 33, game.getPlayer().getLevel(), (byte) 4));
			NpcCharacter teacher = new NpcCharacter(temp.x, temp.y - 450, (byte) 33, game.getPlayer().getLevel(),
					(byte) 0);
			teacher.setQuestNpcId(NPC_ID.KNIGHT_TEACHER);
			teacher.setTraderType(TraderType.SKILLS_PASSIVE);
			objects.add(teacher);
		}

		// pirate
		NpcCharacter pirate = new NpcCharacter(TileMap.tileToPosition(48, 58), (byte) 43, game.getPlayer().getLevel());
		pirate.setQuestNpcId(NPC_ID.PIRATE_CITY);
		objects.add(pirate);

		// angarion
		NpcCharacter angarion = new NpcCharacter(TileMap.tileToPosition(43, 49), (byte) 21, game.getPlayer().getLevel());
		angarion.setQuestNpcId(NPC_ID.MAGE_ANGARION);
		objects.add(angarion);

		// mage guild
		NpcCharacter messageMage = new NpcCharacter(TileMap.randomizePosition(TileMap.tileToPosition(42, 32)),
				(byte) 21, game.getPlayer().getLevel());
		messageMage.setQuestNpcId(NPC_ID.MAGE_MESSAGE);
		objects.add(messageMage);
		// Like the message mage above, this mage starts from a randomized position near its tile,
		// so both guild mages move between builds while the other fixed NPCs use exact tile
		// positions.
		NpcCharacter skillsMage = new NpcCharacter(TileMap.randomizePosition(TileMap.tileToPosition(42, 49)),
				(byte) 21, game.getPlayer().getLevel());
		skillsMage.setQuestNpcId(NPC_ID.MAGE_SKILLS);
		skillsMage.setTraderType(TraderType.SKILLS_ACTIVE);
		objects.add(skillsMage);

		// smith
		NpcCharacter smith = new NpcCharacter(TileMap.tileToPosition(57, 60), (byte) 26, game.getPlayer().getLevel());
		smith.setQuestNpcId(NPC_ID.SMITH);
		smith.setTraderType(TraderType.UPGRADE);
		objects.add(smith);

		// freya
		NpcCharacter freya = new NpcCharacter(TileMap.tileToPosition(49, 58), (byte) 32, game.getPlayer().getLevel());
		freya.setQuestNpcId(NPC_ID.FREYA);
		// Only Freya and the potions monk send a trader request while the scenario is built;
		// Freya's is sent before her trader type is set and with false, the monk's after it and
		// with true.
		ClientMessages.sendTraderRequest(freya.getId(), false);
		freya.setTraderType(TraderType.ITEMS);
		objects.add(freya);

		// anna
		NpcCharacter anna = new NpcCharacter(TileMap.tileToPosition(36, 58), (byte) 31, game.getPlayer().getLevel());
		anna.setQuestNpcId(NPC_ID.ANNA);
		objects.add(anna);

		// horst
		NpcCharacter horst = new NpcCharacter(TileMap.tileToPosition(42, 73), (byte) 22, game.getPlayer().getLevel());
		horst.setQuestNpcId(NPC_ID.HORST);
		objects.add(horst);

		// beggar
		NpcCharacter beggar = new NpcCharacter(TileMap.tileToPosition(54, 73), (byte) 22, game.getPlayer().getLevel());
		beggar.setQuestNpcId(NPC_ID.BEGGAR);
		objects.add(beggar);

		// rahjan
		NpcCharacter rahjan = new NpcCharacter(TileMap.tileToPosition(37, 54), (byte) 22, game.getPlayer()
				.getLevel());
		rahjan.setQuestNpcId(NPC_ID.RAHJAN);
		objects.add(rahjan);

		// monks
		NpcCharacter monkHypocrite = new NpcCharacter(TileMap.tileToPosition(49, 55), (byte) 20, game.getPlayer()
				.getLevel());
		// Each monk is added to objects before it is configured; the list holds the same object,
		// so the quest id, direction and stop still apply to the listed NPC, and the direction
		// bytes 5, 1, 7 and 2 differ per monk.
		objects.add(monkHypocrite);
		monkHypocrite.setQuestNpcId(NPC_ID.MONK_ADMONISHER);
		monkHypocrite.setDirection((byte) 5);
		monkHypocrite.stop();
		NpcCharacter monkRitual = new NpcCharacter(TileMap.tileToPosition(48, 56), (byte) 20, game.getPlayer()
				.getLevel());
		objects.add(monkRitual);
		monkRitual.setQuestNpcId(NPC_ID.MONK_RITUAL);
		monkRitual.setDirection((byte) 1);
		monkRitual.stop();
		NpcCharacter monkPotions = new NpcCharacter(TileMap.tileToPosition(50, 56), (byte) 20, game.getPlayer()
				.getLevel());
		objects.add(monkPotions);
		monkPotions.setDirection((byte) 7);
		monkPotions.stop();
		monkPotions.setTraderType(TraderType.POTIONS);
		monkPotions.setQuestNpcId(NPC_ID.MONK_POTIONS);
		ClientMessages.sendTraderRequest(monkPotions.getId(), true);

		NpcCharacter monkRiddle = new NpcCharacter(TileMap.tileToPosition(52, 54), (byte) 20, game.getPlayer()
				.getLevel());
		objects.add(monkRiddle);
		monkRiddle.setQuestNpcId(NPC_ID.MONK_RIDDLE);
		monkRiddle.setDirection((byte) 2);
		monkRiddle.stop();

		// mage patrol
		LinkedList<PointD> mageGuildPath = new LinkedList<PointD>();
		mageGuildPath.add(TileMap.tileToPosition(36, 49));
		mageGuildPath.add(TileMap.tileToPosition(36, 31));
		mageGuildPath.add(TileMap.tileToPosition(49, 31));
		mageGuildPath.add(TileMap.tileToPosition(49, 49));
		// The player level is passed as the parameter named facing, which reaches the same
		// NpcCharacter constructor slot that holds the level in the direct constructions above;
		// this patroller is always type 21, unlike the random ones below.
		objects.add(createPatrolNpc((byte) 21, game.getPlayer().getLevel(), mageGuildPath, true));

		// random patrol
		LinkedList<PointD> southGuardHouse = new LinkedList<PointD>();
		// Each guard-house route lists the four corners of a rectangle, e.g. (33, 66), (33, 70),
		// (48, 70), (48, 66); a fresh list is built per patroller because createPatrolNpc rotates
		// it in place and passes that same list to the behavior.
		southGuardHouse.add(TileMap.tileToPosition(33, 66));
		southGuardHouse.add(TileMap.tileToPosition(33, 70));
		southGuardHouse.add(TileMap.tileToPosition(48, 70));
		southGuardHouse.add(TileMap.tileToPosition(48, 66));
		objects.add(createRandomPatrolNpc(game.getPlayer().getLevel(), southGuardHouse));

		// random patrol
		LinkedList<PointD> northGuardHouse = new LinkedList<PointD>();
		northGuardHouse.add(TileMap.tileToPosition(39, 61));
		northGuardHouse.add(TileMap.tileToPosition(39, 76));
		northGuardHouse.add(TileMap.tileToPosition(47, 76));
		northGuardHouse.add(TileMap.tileToPosition(47, 61));
		objects.add(createRandomPatrolNpc(game.getPlayer().getLevel(), northGuardHouse));

		// random patrol
		LinkedList<PointD> southWestGuardHouse = new LinkedList<PointD>();
		southWestGuardHouse.add(TileMap.tileToPosition(33, 67));
		southWestGuardHouse.add(TileMap.tileToPosition(53, 67));
		southWestGuardHouse.add(TileMap.tileToPosition(53, 61));
		southWestGuardHouse.add(TileMap.tileToPosition(33, 61));
		objects.add(createRandomPatrolNpc(game.getPlayer().getLevel(), southWestGuardHouse));

		// random patrol
		LinkedList<PointD> southEastGuardHouse = new LinkedList<PointD>();
		southEastGuardHouse.add(TileMap.tileToPosition(47, 70));
		southEastGuardHouse.add(TileMap.tileToPosition(47, 52));
		southEastGuardHouse.add(TileMap.tileToPosition(53, 52));
		southEastGuardHouse.add(TileMap.tileToPosition(53, 70));
		objects.add(createRandomPatrolNpc(game.getPlayer().getLevel(), southEastGuardHouse));

		// random patrol
		LinkedList<PointD> southTownGuard = new LinkedList<PointD>();
		// This route has six corners tracing an L-shaped loop rather than a rectangle.
		southTownGuard.add(TileMap.tileToPosition(66, 67));
		southTownGuard.add(TileMap.tileToPosition(15, 67));
		southTownGuard.add(TileMap.tileToPosition(15, 79));
		southTownGuard.add(TileMap.tileToPosition(26, 79));
		southTownGuard.add(TileMap.tileToPosition(26, 85));
		southTownGuard.add(TileMap.tileToPosition(66, 85));
		objects.add(createRandomPatrolNpc(game.getPlayer().getLevel(), southTownGuard));

		// random patrol
		LinkedList<PointD> southTownGuard2 = new LinkedList<PointD>();
		southTownGuard2.add(TileMap.tileToPosition(48, 85));
		southTownGuard2.add(TileMap.tileToPosition(48, 67));
		southTownGuard2.add(TileMap.tileToPosition(66, 67));
		southTownGuard2.add(TileMap.tileToPosition(66, 85));
		objects.add(createRandomPatrolNpc(game.getPlayer().getLevel(), southTownGuard2));

		// pig farmer
		NpcCharacter farmerPigs = new NpcCharacter(TileMap.tileToPosition(55, 19), (byte) 30, game.getPlayer()
				.getLevel());
		farmerPigs.setQuestNpcId(NPC_ID.FARMER_PIGS);
		objects.add(farmerPigs);

		// pigs
		PointD pigPawn = TileMap.tileToPosition(53, 17);
		objects.add(new Slime(pigPawn.x + 100, pigPawn.y + 200, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x + 200, pigPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x - 100, pigPawn.y - 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x + 300, pigPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x - 100, pigPawn.y - 300, game.getPlayer().getLevel()));

		pigPawn = TileMap.tileToPosition(53, 23);
		objects.add(new Slime(pigPawn.x + 100, pigPawn.y + 200, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x + 200, pigPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x - 100, pigPawn.y - 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x + 300, pigPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x - 100, pigPawn.y - 300, game.getPlayer().getLevel()));

		pigPawn = TileMap.tileToPosition(11, 68);
		objects.add(new Slime(pigPawn.x + 100, pigPawn.y + 200, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x + 200, pigPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x - 100, pigPawn.y - 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x + 300, pigPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x - 100, pigPawn.y - 300, game.getPlayer().getLevel()));

		pigPawn = TileMap.tileToPosition(19, 72);
		objects.add(new Slime(pigPawn.x + 100, pigPawn.y + 200, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x + 200, pigPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x - 100, pigPawn.y - 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x + 300, pigPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x - 100, pigPawn.y - 300, game.getPlayer().getLevel()));

		pigPawn = TileMap.tileToPosition(52, 89);
		objects.add(new Slime(pigPawn.x + 100, pigPawn.y + 200, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x + 200, pigPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x - 100, pigPawn.y - 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x + 300, pigPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Slime(pigPawn.x - 100, pigPawn.y - 300, game.getPlayer().getLevel()));

		// chicken farmer
		PointD chickenFarmPawn = TileMap.tileToPosition(22, 62);
		// The same point places the farmer and anchors the five Bats below, which sit at offsets
		// from 0 to +300 on each axis.
		NpcCharacter farmerChicken = new NpcCharacter(chickenFarmPawn.x, chickenFarmPawn.y, (byte) 30, game.getPlayer()
				.getLevel());
		farmerChicken.setQuestNpcId(NPC_ID.FARMER_CHICKEN);
		objects.add(farmerChicken);

		// chickens
		objects.add(new Bat(chickenFarmPawn.x + 100, chickenFarmPawn.y + 0, game.getPlayer().getLevel()));
		objects.add(new Bat(chickenFarmPawn.x + 200, chickenFarmPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Bat(chickenFarmPawn.x + 0, chickenFarmPawn.y + 200, game.getPlayer().getLevel()));
		objects.add(new Bat(chickenFarmPawn.x + 0, chickenFarmPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Bat(chickenFarmPawn.x + 100, chickenFarmPawn.y + 300, game.getPlayer().getLevel()));

		// lost chicken
		if (!QuestManager.findQuest(ID.HERD_THE_CHICKEN).isFinished()) {
			// The lost Bat is placed only until HERD_THE_CHICKEN is finished; unlike the other
			// Bats it carries a quest id and is created unselected.
			PointD chicken = TileMap.tileToPosition(9, 76);
			Bat lostChicken = new Bat(chicken.x, chicken.y, game.getPlayer().getLevel());
			lostChicken.setQuestNpcId(NPC_ID.LOST_CHICKEN);
			lostChicken.setSelected(false);
			objects.add(lostChicken);
		}

		// sheep shepherd
		PointD shepherdPawn = TileMap.tileToPosition(63, 28);
		// The shepherd's point also anchors eight Golems whose x offsets reach -450 and +450, a
		// wider spread than the Slime groups.
		NpcCharacter shepherd = new NpcCharacter(shepherdPawn.x, shepherdPawn.y, (byte) 30, game.getPlayer()
				.getLevel());
		shepherd.setQuestNpcId(NPC_ID.FARMER_SHEPERD);
		objects.add(shepherd);

		// sheep
		objects.add(new Golem(shepherdPawn.x + 100, shepherdPawn.y + 200, game.getPlayer().getLevel()));
		objects.add(new Golem(shepherdPawn.x + 200, shepherdPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Golem(shepherdPawn.x - 100, shepherdPawn.y - 100, game.getPlayer().getLevel()));
		objects.add(new Golem(shepherdPawn.x + 300, shepherdPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Golem(shepherdPawn.x - 400, shepherdPawn.y - 300, game.getPlayer().getLevel()));
		objects.add(new Golem(shepherdPawn.x - 450, shepherdPawn.y - 100, game.getPlayer().getLevel()));
		objects.add(new Golem(shepherdPawn.x + 450, shepherdPawn.y + 100, game.getPlayer().getLevel()));
		objects.add(new Golem(shepherdPawn.x - 450, shepherdPawn.y - 300, game.getPlayer().getLevel()));

	}

	/**
	 * Precondition: path must hold at least one waypoint, since getFirst on an empty LinkedList
	 * throws NoSuchElementException; the list is rotated in place and then shared with the
	 * PatrolBehavior, so the caller must not reuse it for another NPC.
	 */
	private static final NpcCharacter createPatrolNpc(byte type, byte facing, LinkedList<PointD> path, boolean loop) {
		// rotate the path to a random start point.
		int steps = Constants.random.nextInt(path.size());
		// The loop runs steps + 1 times, so a list of 4 is rotated 1 to 4 times: steps = 0 starts
		// the NPC at the second waypoint, and steps = 3 restores the original order.
		for (int i = 0; i <= steps; i++) {
			path.addLast(path.pollFirst());
		}
		// The NPC is placed on the new head waypoint, and PatrolBehavior receives the same rotated
		// list object.
		NpcCharacter npc = new NpcCharacter(path.getFirst().x, path.getFirst().y, type, facing);
		npc.setBehaviour(new PatrolBehavior(npc, path));
		return npc;
	}

	private static final NpcCharacter createRandomPatrolNpc(byte facing, LinkedList<PointD> path) {
		int type = 0;
		// Of the seven results, five map to types 30, 43, 20, 32 and 31 and the remaining two fall
		// to 22, so 22 is picked on two of seven; these are the type bytes the fixed NPCs above
		// use.
		switch (Constants.random.nextInt(7)) {
		case 0:
			type = 30;
			break;
		case 1:
			type = 43;
			break;
		case 2:
			type = 20;
			break;
		case 3:
			type = 32;
			break;
		case 4:
			type = 31;
			break;
		default:
			type = 22;
			break;
		}
		// Every random patroller is built with loop set to true.
		return createPatrolNpc((byte) type, facing, path, true);
	}

	/**
	 * Identifies this scenario as type 30; DesertiaScenario reports 7.
	 */
	@Override
	public byte getType() {
		return 30;
	}

}
