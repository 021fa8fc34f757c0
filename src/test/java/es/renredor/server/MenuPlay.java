package es.renredor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.pririlin.renredor.shared.objects.Quests;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.host.Launcher;
import es.renredor.util.PointD;

/**
 * The steps that the Menu, Trade and Social tests share: an account set up on the stand-in server
 * before it first logs in (test data, not the server's), the login into the game, a tap on an NPC
 * and waiting for the screen. The screen is the launcher's, so that taps land where they do there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h360dp")
public abstract class MenuPlay {
	Launcher app;

	@After
	public void stop() throws Exception {
		app.stop();
	}

	@SuppressWarnings("unchecked")
	GameServer.Account account(String name, boolean admin, int scenario, int col, int row, Quests.ID... finished) throws Exception {
		Field f = GameServer.class.getDeclaredField("accounts");
		f.setAccessible(true);
		GameServer.Account a = app.server.new Account(name, "pw", admin);
		((Map<String, GameServer.Account>) f.get(app.server)).put(name, a);
		PointD p = TileMap.tileToPosition(col, row);
		a.scenario = scenario;
		a.x = (int) p.x;
		a.y = (int) p.y;
		for (Quests.ID q : finished) {
			a.quests.put(q.ordinal(), Quests.State.FINISHED.ordinal());
		}
		return a;
	}

	GameServer.Item item(GameServer.Account a, int category, Quests.ItemID quest) {
		GameServer.Item it = app.server.new Item(category, 3, quest.ordinal());
		a.items.add(it);
		return it;
	}

	/** Logs in on the login screen and goes on into the game. */
	void enter(String name) throws Exception {
		app.command("type", "username", name);
		app.command("type", "password", "pw");
		app.command("click", "main_login");
		until("\"Ready\"");
		app.command("click", "buttonContinue");
		until(s -> s.contains("GameView: scenario") && !s.contains("(paused)") && !s.contains("#layoutBackground"));
	}

	/** Clicks each command's view, e.g. "click buttonOk", "item list 0", "press Drop". */
	void run(String... commands) throws Exception {
		for (String c : commands) {
			app.command(c.split(" ", 3));
		}
	}

	/** Waits until the screen, or a toast shown meanwhile, holds the text. */
	String until(String text) throws Exception {
		StringBuilder seen = new StringBuilder();
		return until(s -> seen.append(s).indexOf(text) >= 0);
	}

	String until(Predicate<String> done) throws Exception {
		String s = "";
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; app.idle(100)) {
			if (done.test(s = app.screen())) {
				return s;
			}
		}
		throw new AssertionError("timed out at:\n" + s);
	}

	/** The app goes to the background and comes back, as after a switch to another app; the list keeps its rows. */
	void pauseAndResume() throws Exception {
		int rows = ((AdapterView<?>) app.find("listViewGameObjects")).getCount();
		app.controller.pause().resume();
		assertEquals(rows, ((AdapterView<?>) app.find("listViewGameObjects")).getCount());
	}

	static NpcCharacter npc(Predicate<NpcCharacter> which) {
		BaseGame game = RenredorApplication.getGame();
		for (int i = 0; i < game.objects.size; i++) {
			if (game.objects.items[i] instanceof NpcCharacter && which.test((NpcCharacter) game.objects.items[i])) {
				return (NpcCharacter) game.objects.items[i];
			}
		}
		throw new AssertionError("no such NPC");
	}

	/** Taps the NPC where the game view shows it. */
	void tap(NpcCharacter npc) throws Exception {
		Matcher m = Pattern.compile("id " + npc.getId() + " tile \\S+ at screen (-?\\d+),(-?\\d+)").matcher(app.screen());
		assertTrue(m.find());
		app.command("tap", m.group(1), m.group(2));
	}
}
