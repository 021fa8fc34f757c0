/*
 * Builds the ritual site in normal or hard mode. Besides the regular spawns, it places two gate
 * barriers and four coloured altars around a centre tile. Depending on quest state, it may add
 * four gods and then either restart an active fight or stage the pre-fight ritual with the black
 * mage. Hard mode adds enemies tracked by the site-cleaning quest, and that quest gates the ritual
 * start. spawnMinion and startGodFight both place monsters relative to center, which the
 * constructor sets before calling them.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.objects.Quests.ID;
import com.pririlin.renredor.shared.objects.Quests.ItemID;
import com.pririlin.renredor.shared.objects.Quests.State;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.events.RemoveObjectEvent;
import es.renredor.game.gameobjects.Altar;
import es.renredor.game.gameobjects.Altar.ALTARCOLOR;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.game.gameobjects.characters.Farmer;
import es.renredor.game.gameobjects.characters.GodCharacter;
import es.renredor.game.gameobjects.characters.HumanCharacter;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.quests.CharacterGroupQuest;
import es.renredor.game.quests.Quest;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.util.PointD;

import java.util.ArrayList;
import java.util.Iterator;

public class RitualScenario extends Scenario {
	
	/**
	 * Returns 10 in hard mode and 11 otherwise, read from the hardMode field set in the
	 * constructor.
	 */
	@Override public byte getType() { return hardMode ? (byte) 10 : (byte) 11; }
	
	private boolean hardMode;
	
	protected RitualScenario(BaseGame game, boolean hardMode) {
		super(new TileMap("map_ritual.tmx", R.string.scenario_ritual));
		
		this.hardMode = hardMode;
		
		ObjectFactory.spawnCharacters(map, objects, (byte) 2, false, 1);
		ObjectFactory.spawnMushrooms(map, objects);
		
		// The cast assumes the quest found for KILL_CLEAN_RITUAL_SITE is a CharacterGroupQuest;
		// any other type throws ClassCastException.
		CharacterGroupQuest siteQ = (CharacterGroupQuest) QuestManager.findQuest(ID.KILL_CLEAN_RITUAL_SITE);
		
		if (hardMode && !siteQ.isFinished()) {
			ArrayList<GameEntity> c = new ArrayList<GameEntity>();
			// Drops are spawned into a temporary list so they can be filtered before being added
			// to objects and tracked.
			ObjectFactory.spawnDrops(map, c, game.getPlayer().getLevel(), 20, (byte) 17, (byte) 5, (byte) 18);
			// keep only the characters below tile row 30
			double maxY = TileMap.tileToPosition(0, 30).y;
			Iterator<GameEntity> it = c.iterator();
			while (it.hasNext()) {
				if (it.next().getTileY() < maxY) it.remove();
			}
			objects.addAll(c);
			// Every entry left in c must be an NpcCharacter or the cast throws. Tracking ties
			// these enemies to siteQ, which later gates the hard-mode ritual start.
			for (GameEntity e : c) siteQ.trackCharacter((NpcCharacter) e);
		}

		// Both barriers receive this scenario so their canTrigger can read gateOpen. 25*24 = 600
		// is this barrier's last argument.
		game.addObject(new RitualBarrierA(this, (byte) 6, TileMap.tileToPosition(37, 1), TileMap.tileToPosition(37, 95), 25*24));
		PointD barrierPos = TileMap.tileToPosition(45, 40);
		// The second barrier's first point is moved 75 units up from the position of tile (45,
		// 40).
		barrierPos.y -= 75.0;
		game.addObject(new RitualBarrierB(this, (byte) 16, barrierPos, TileMap.tileToPosition(51, 18, false), 100));
		
		// center must be assigned before spawnMinion or startGodFight run, or they would read
		// null. The altars sit three tiles from tile (41, 27) to the north, east, south and west.
		center = TileMap.tileToPosition(41, 27);
		PointD p1 = TileMap.tileToPosition(41, 24);
		PointD p2 = TileMap.tileToPosition(44, 27);
		PointD p3 = TileMap.tileToPosition(41, 30);
		PointD p4 = TileMap.tileToPosition(38, 27);
		
		Altar a1 = new Altar(p1.x, p1.y, false, ALTARCOLOR.BLUE, ItemID.NONE);
		objects.add(a1);
		Altar a2 = new Altar(p2.x, p2.y, false, ALTARCOLOR.RED, ItemID.NONE);
		objects.add(a2);
		Altar a3 = new Altar(p3.x, p3.y, false, ALTARCOLOR.YELLOW, ItemID.NONE);
		objects.add(a3);
		Altar a4 = new Altar(p4.x, p4.y, false, ALTARCOLOR.WHITE, ItemID.NONE);
		objects.add(a4);
		// Gods appear only once the preparations dialog is finished and while KILL_THE_GODS is
		// neither finished nor fulfilled.
		if (QuestManager.findQuest(ID.DIALOG_PREPARATIONS_DONE).isFinished() &&
				!QuestManager.findQuest(ID.KILL_THE_GODS).isFinished() && !QuestManager.findQuest(ID.KILL_THE_GODS).isFulfilled()) {
			
			// Each god is 200 units from an altar: g1 above the north one, g2 below the south one,
			// g3 right of the west one, and g4 left of the east one.
			GodCharacter g1 = new GodCharacter(p1.x, p1.y-200, game.getPlayer().getLevel(), (byte) 3);
			objects.add(g1);
			GodCharacter g2 = new GodCharacter(p3.x, p3.y+200, game.getPlayer().getLevel(), (byte) 1);
			objects.add(g2);
			GodCharacter g3 = new GodCharacter(p4.x+200, p4.y, game.getPlayer().getLevel(), (byte) 2);
			objects.add(g3);
			GodCharacter g4 = new GodCharacter(p2.x-200, p2.y, game.getPlayer().getLevel(), (byte) 2);
			objects.add(g4);
			g4.setQuestNpcId(NPC_ID.MAGE_RITUAL);
			
			// If the fight quest is already active, two minions are spawned per god plus one aimed
			// at the player, nine in total, and then startGodFight runs.
			if (QuestManager.findQuest(ID.KILL_THE_GODS).isActive()) {
				spawnMinion(g1, 0, game);
				spawnMinion(g2, 0, game);
				spawnMinion(g3, 0, game);
				spawnMinion(g4, 0, game);
				spawnMinion(g1, 0, game);
				spawnMinion(g2, 0, game);
				spawnMinion(g3, 0, game);
				spawnMinion(g4, 0, game);
				spawnMinion(game.getPlayer(), 0, game);
				startGodFight(game);
				
			} else {
				
				// p1 is reused for the black mage's tile (45, 31) after the altars and gods have
				// read its old value. The DelayedAction below also uses this new point.
				p1 = TileMap.tileToPosition(45, 31);
				// spawn black mage:
				HumanCharacter drakar = new Farmer(p1, game.getPlayer().getLevel());
				drakar.setQuestNpcId(NPC_ID.BLACK_MAGE_RITUAL);
				objects.add(drakar);
				
				// create ritual sequence:
				StartSequence ss = new StartSequence(this, g4, g1, g3, g2, a4, a1, a3, a2);
				
				// Hard mode wraps the sequence in a QuestGatedDelay at center that is tied to
				// siteQ. Normal mode uses a DelayedAction at the black mage's position.
				if (hardMode) {
					QuestGatedDelay ga = new QuestGatedDelay(this, center, 200, ss, siteQ);
					objects.add(ga);
				} else {
					DelayedAction da = new DelayedAction(this, p1, 300, ss);
					objects.add(da);
				}
			}
		}
	}
	
	/**
	 * Creates a kind 7 monster 30 units above center, aims it at target, and hands it to the game
	 * only through a RemoveObjectEvent with the given priority; it is never put into objects.
	 * Every caller here passes priority 0 and ignores the returned monster.
	 */
	final MonsterCharacter spawnMinion(Character target, int priority, BaseGame game) {
		MonsterCharacter m = new MonsterCharacter(center.x, center.y-30, (byte) 7, game.getPlayer().getLevel());
		m.setTarget(target);
		game.addEvent(new RemoveObjectEvent(m).setPriority(priority));
		return m;
	}
	
	final void startGodFight(BaseGame game) {
		// The cast to byte wraps if the level plus 10 exceeds 127.
		MonsterCharacter patron = new MonsterCharacter(center.x, center.y-30, (byte) 14, (byte) (game.getPlayer().getLevel()+10));
		game.addObject(patron);
		// The patron is tracked by KILL_THE_GODS before the quest is made active.
		CharacterGroupQuest q = (CharacterGroupQuest) QuestManager.findQuest(ID.KILL_THE_GODS);
		q.trackCharacter(patron);
		
		// ACTIVE is set only when the quest is not active already, so the constructor's
		// active-quest path leaves the state unchanged.
		if (!q.isActive()) {
			q.setState(game, State.ACTIVE, false);
		}
		
		// kill site quest
		Quest q2 = QuestManager.findQuest(ID.KILL_CLEAN_RITUAL_SITE);
		// Starting the god fight resets the site quest to UNKNOWN if it was active or fulfilled. A
		// finished or unknown site quest is left as it is.
		if (q2.isActive() || q2.isFulfilled()) {
			q2.setState(game, State.UNKNOWN, true);
		}
	}

	/**
	 * Assigned once in the constructor and read by spawnMinion and startGodFight.
	 */
	final PointD center;
	/**
	 * Defaults to false, and while it is false both ritual barriers may trigger.
	 */
	boolean gateOpen;
	
	@Override public int getMusic() { return R.raw.in_game_sound_22_64_m; }
	
}
