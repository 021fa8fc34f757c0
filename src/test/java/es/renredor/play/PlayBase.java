package es.renredor.play;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.host.Launcher;

/** Logs a new player into the tutorial; helpers act on the game view as the launcher's commands do. */
abstract class PlayBase {
	Launcher app;
	/** Everything the screen showed so far, toasts included. */
	String shown = "";

	@Before
	public void enter() throws Exception {
		app = Launcher.start();
		app.command("type", "username", "player");
		app.command("type", "password", "secret");
		app.command("click", "main_login");
		until(() -> screen().contains("\"Continue\"\n"), 30000);
		app.command("click", "buttonContinue");
		until(() -> !game().isPaused(), 5000);
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	BaseGame game() {
		return RenredorApplication.getGame();
	}

	PlayerCharacter player() {
		return game().getPlayer();
	}

	/** Runs on the game thread between two frames, and waits for it. */
	void run(Runnable r) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		RenredorApplication.postEvent(new GameEvent() {
			public void process(BaseGame g, long t) {
				r.run();
				done.countDown();
			}
		});
		until(() -> done.getCount() == 0, 5000);
	}

	String screen() {
		String s = app.screen();
		shown += s;
		return s;
	}

	/** Waits for the condition, the screen (and its toasts) read meanwhile into shown. */
	void until(Callable<Boolean> c, long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; !c.call(); app.idle(50)) {
			if (System.currentTimeMillis() > end)
				fail(screen());
			screen();
		}
	}

	/** Where the launcher's screen shows an object, once it is drawn (its line ends without "(no texture)"). */
	String[] at(GameEntity e) throws Exception {
		Pattern p = Pattern.compile(" id " + e.getId() + " tile \\S+ at screen (-?\\d+),(-?\\d+)[^(\n]*\n");
		Matcher[] m = new Matcher[1];
		until(() -> (m[0] = p.matcher(screen())).find(), 5000);
		return new String[] {m[0].group(1), m[0].group(2)};
	}

	void tap(GameEntity e) throws Exception {
		String[] xy = at(e);
		app.command("tap", xy[0], xy[1]);
	}

	<T> T find(Class<T> type) {
		for (int i = 0; i < game().objects.size; i++)
			if (type.isInstance(game().objects.items[i]))
				return type.cast(game().objects.items[i]);
		return null;
	}

	/** Taps the HUD button of column 0..3 in the top row (potions at 1 and 2) or the bottom (skills), as CharacterHud lays them out. */
	void tapHud(int column, boolean top) throws Exception {
		app.idle(300); // no double tap
		float scale = RenredorApplication.density * 0.45f, width = RenredorApplication.getGameView().getWidth();
		int y = (int) (scale * 63);
		app.command("tap", "" + (int) (width / 2 + scale * (152 * column - 228)),
				"" + (top ? y : RenredorApplication.getGameView().getHeight() - y));
	}
}
