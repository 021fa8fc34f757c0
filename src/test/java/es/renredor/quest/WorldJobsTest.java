package es.renredor.quest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.pririlin.renredor.shared.mapping.MercatorProjection;
import com.pririlin.renredor.shared.objects.Quests.ID;
import com.pririlin.renredor.shared.objects.Quests.ItemID;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.ViewportGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.gameobjects.items.DefaultItem;
import es.renredor.game.quests.Quest;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.host.Launcher;

/** J16 to J20: markers, death, exploration, GPS mode, music and sound effects. */
public class WorldJobsTest extends WorldPlay {

	@Test
	public void markersLeadToTheScenarioTheyNameAndBack() throws Exception {
		app = Launcher.start("admin");
		login("admin");
		takeMarker("31,40", "500", 30);
		expect("player at tile 32,40", 5000);
		takeMarker("1,64", "150", 4);
		expect("player at tile 72,64", 5000);
		takeMarker("73,64", "500", 30);
		expect("GameView: scenario 30 The City", 5000);
		expect("player at tile 2,64", 5000);
	}

	@Test
	public void deathDialogCountsDownToTheRespawn() throws Exception {
		app = Launcher.start("admin");
		login("admin");
		toMonsters();
		expect("TextView #textViewTitle \"You have died\"", 60000);
		expect("\"You died 1 times, 1 in total.\"", 1000);
		expect(" (disabled)", 1000);
		expect("Button #buttonOk \"OK\"\n", 10000);
		run("click", "buttonOk");
		expect("GameView: scenario 4", 20000);
		enter();
		String s = expect("player at tile 72,64 hp 200/200", 5000);
		assertFalse(s, s.contains("DEAD"));
	}

	@Test
	public void exploredTilesComeBackOnReturnAndAtTheNextLogin() throws Exception {
		app = Launcher.start("admin");
		login("admin");
		takeMarker("31,40", "500", 30);
		chat("/move 20,50");
		chat("/move 3,64");
		int explored = explored(screen());
		run("tap", "20", "180");
		expect("GameView: scenario 4", 20000);
		enter();
		chat("/move 73,64");
		run("tap", "500", "180");
		expect("GameView: scenario 30", 20000);
		String s = expect("Button #buttonContinue \"Continue\"\n", 30000);
		assertTrue(s, explored(s) >= explored);
		run("back");
		expect("TextView #textViewTitle \"Login\"", 10000);
		login("admin");
		s = expect("GameView: scenario 30", 5000);
		assertTrue(s, explored(s) >= explored);
	}

	@Test
	public void gpsModeMovesThePlayerWithTheLocation() throws Exception {
		app = Launcher.start();
		login("gina", "RadioButtonGPS");
		expect("GameView: scenario 0 Your surroundings", 5000);
		assertTrue(RenredorApplication.getGame() instanceof ViewportGame);
		run("gps", "48.1", "11.5");
		expect("player at tile " + tile(48.1, 11.5), 5000);
		app.idle(3000);
		// the scenario's objects all stand around him, within the viewport
		BaseGame game = RenredorApplication.getGame();
		for (int i = 0; i < game.objects.size; i++) {
			GameEntity e = game.objects.items[i];
			if (e == null) continue;
			assertTrue(e + " at " + e.getPosX() + "," + e.getPosY(), Math.abs(e.getPosX() - game.getPlayer().getPosX()) < game.getScene().width / 2 + 384
					&& Math.abs(e.getPosY() - game.getPlayer().getPosY()) < game.getScene().height / 2 + 288);
		}
		// the next fix at the farmer's place: she stands on the screen and her dialog opens
		tapAt(find(NpcCharacter.class, n -> n.getQuestNpcId() == NPC_ID.GPS_FREYA), "NpcCharacter");
		expect("[dialog QuestAnswerDialog]", 5000);
		run("click", "buttonOk");
		expect("\"You met Freya.\"", 5000);
		run("click", "buttonOk");
		// the monk's antidote lies on the ground: his quest stays open until it is picked up there
		NpcCharacter monk = find(NpcCharacter.class, n -> n.getQuestNpcId() == NPC_ID.GPS_MONK);
		tapAt(monk, "NpcCharacter");
		expect("Find one nearby.", 5000);
		run("click", "buttonOk");
		expect("\"New quest\"", 5000);
		Quest quest = QuestManager.findQuest(ID.GPS_FIND_ANTIDOTE);
		PlayerCharacter player = game.getPlayer();
		assertTrue(quest.isActive() && !player.hasItem(ItemID.GPS_POTION_ANTIDOTE));
		tapAt(find(DefaultItem.class, d -> d.getItemId() == ItemID.GPS_POTION_ANTIDOTE), "DefaultItem");
		for (long end = System.currentTimeMillis() + 10000; !player.hasItem(ItemID.GPS_POTION_ANTIDOTE); app.idle(100)) {
			assertTrue(screen(), System.currentTimeMillis() < end);
		}
		tapAt(monk, "NpcCharacter");
		expect("You have the antidote.", 5000);
		run("click", "buttonOk");
		expect("\"Quest finished\"", 5000);
		assertTrue(quest.isFinished());
	}

	/** The game's first object of that kind that matches. */
	static <T extends GameEntity> T find(Class<T> kind, Predicate<T> which) {
		BaseGame game = RenredorApplication.getGame();
		for (int i = 0; i < game.objects.size; i++) {
			GameEntity e = game.objects.items[i];
			if (kind.isInstance(e) && which.test(kind.cast(e))) return kind.cast(e);
		}
		throw new AssertionError("no " + kind.getSimpleName());
	}

	/** A fix at the object's place, then a tap on it. */
	void tapAt(GameEntity e, String kind) throws Exception {
		double[] at = new double[2];
		MercatorProjection.mercatorToLatLon(e.getPosX(), e.getPosY(), at);
		app.idle(3000); // the receiver's fixes come at most every 3 s
		run("gps", "" + at[1], "" + at[0]);
		expect("player at tile " + tile(at[1], at[0]), 5000);
		tapOn(kind + " id " + e.getId() + " tile \\S+");
	}

	@Test
	public void musicAndSoundEffectsFollowTheSettings() throws Exception {
		app = Launcher.start("admin");
		login("admin");
		expect("[music] wald_loop_16_96_m playing, volume 1.0", 5000);
		settings("CheckBoxMusic", "CheckBoxSound");
		expect("[music] wald_loop_16_96_m stopped", 5000);
		int stopped = mark;
		toMonsters();
		// hit without a sound, and no music in the new scenarios
		hit(200);
		assertFalse(seen.substring(stopped), seen.toString().contains("[sound]") || seen.indexOf("playing", stopped) >= 0);
		settings("CheckBoxMusic", "CheckBoxSound");
		expect("[music] wald_loop_16_96_m playing, volume 1.0", 5000);
		expect("[sound] volume", 30000);
	}

	/** Waits until the player's health is below the given value; returns it. */
	int hit(int below) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; app.idle(100)) {
			Matcher m = Pattern.compile("player at tile \\S+ hp (\\d+)/").matcher(screen());
			if (m.find() && Integer.parseInt(m.group(1)) < below) return Integer.parseInt(m.group(1));
		}
		throw new AssertionError("not hit:\n" + seen.substring(mark));
	}

	/** The menu's settings: the check boxes clicked, then back to the game. */
	void settings(String... boxes) throws Exception {
		run("tap", "320", "293");
		run("click", "buttonSettings");
		for (String b : boxes) run("click", b);
		run("back");
	}

	/** An admin goes to the cemetery, where he looks for a monster until one is near. */
	void toMonsters() throws Exception {
		takeMarker("31,40", "500", 30);
		takeMarker("1,64", "150", 4);
		for (int x = 66, y = 60; x > 6 && !screen().contains("MonsterCharacter"); x -= 4, y = 60 + (x % 8)) {
			chat("/move " + x + "," + y);
			app.idle(500);
		}
		// one at the screen's edge may not see the player yet: step onto its tile
		Matcher m = Pattern.compile("MonsterCharacter id \\S+ tile (\\d+,\\d+)").matcher(screen());
		if (m.find()) chat("/move " + m.group(1));
	}

	static int explored(String screen) {
		Matcher m = Pattern.compile("(\\d+) tiles explored").matcher(screen);
		m.find();
		return Integer.parseInt(m.group(1));
	}

	static String tile(double lat, double lon) {
		double[] p = new double[2];
		MercatorProjection.latLonToMercator(lat, lon, p);
		return (int) (p[0] / 384) + "," + (int) (-p[1] / 288);
	}
}
