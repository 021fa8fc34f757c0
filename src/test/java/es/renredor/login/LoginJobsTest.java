/*
 * Drives the launched app only through Launcher's text commands ("type", "click", "back") and
 * reads its screen dump as text. await polls that dump until a text appears. enterGame builds on
 * await to pass the loading screen and reach the game. Each test must assign app, because stop
 * dereferences it without a null check.
 */
package es.renredor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.renredor.host.Launcher;

/** J2, J3, J4, J6 and J7 from the login screen, and the login's refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginJobsTest {
	Launcher app;

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** Lets the app run until its screen shows the text, at most 20 s; returns the screen. */
	static String await(Launcher app, String text) throws Exception {
		String screen = "";
		// The condition is checked before each read and app.idle(100) runs after each one. An
		// empty text is already contained in the starting "", so in that case no screen is ever
		// read and "" is returned.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !screen.contains(text); app.idle(100)) {
			screen = app.screen();
		}
		// If the 20 s run out, the message shows the last screen that was read.
		assertTrue("waited for " + text + " in\n" + screen, screen.contains(text));
		return screen;
	}

	/** Waits until the loading screen is ready, continues and waits for the game (the tutorial) to show the texts. */
	static String enterGame(Launcher app, String... game) throws Exception {
		String screen = await(app, "Button #buttonContinue \"Continue\"\n");
		// The back-reference \1 requires the progress count to equal its total: "7/7" passes and
		// "6/7" fails. (?s) lets .* cross the newlines of the dump.
		assertTrue(screen, screen.matches("(?s).*TextView #textViewTitle \"Ready\".*ProgressBar #progressBarLoadingGame (\\d+)/\\1\n.*"));
		// "ok" means the click reached an enabled button. A disabled one answers "disabled: <id>",
		// as the login test shows.
		assertEquals("ok", app.command("click", "buttonContinue"));
		// With no texts given, it waits for the tutorial scenario. Otherwise each text is awaited
		// in turn, so a later text is only looked for once the earlier one has shown.
		for (String text : game.length > 0 ? game : new String[] {"GameView: scenario 1 Tutorial, "}) {
			screen = await(app, text);
		}
		return screen;
	}

	void login(String name, String password) throws Exception {
		app.command("type", "username", name);
		app.command("type", "password", password);
		app.command("click", "main_login");
	}

	@Test
	public void loginEntersTheGame() throws Exception {
		app = Launcher.start();
		login("alice", "secret");
		// Right after the login click the Continue button is not yet enabled.
		assertEquals("disabled: buttonContinue", app.command("click", "buttonContinue"));
		String screen = enterGame(app);
		assertTrue(screen, screen.contains("player at tile 16,39 hp 200/200 mana 200/200 level 1 gold 100 xp 0\n"));
		// Once the game runs, the background layout is no longer on screen.
		assertFalse(screen, screen.contains("#layoutBackground"));
	}

	@Test
	public void guestPlays() throws Exception {
		app = Launcher.start();
		app.command("click", "buttonPlayAsGuest");
		String screen = app.screen();
		// The guest prompt is shown in a dialog named QuiverFullDialog, and it must be confirmed
		// with buttonOk.
		assertTrue(screen, screen.contains("[dialog QuiverFullDialog]"));
		assertTrue(screen, screen.contains("\"As a guest your progress is not saved. Play anyway?\""));
		app.command("click", "buttonOk");
		enterGame(app);
	}

	@Test
	public void registrationOpensItsPage() throws Exception {
		app = Launcher.start();
		app.command("click", "buttonRegister");
		String screen = app.screen();
		assertTrue(screen, screen.contains("TextView #textViewTitle \"Registration\""));
		assertTrue(screen, screen.contains("WebView https://m.game.example/en/register\n"));
		// Back from the registration page returns to the login screen.
		app.command("back");
		assertTrue(app.screen().contains("Button #main_login"));
	}

	@Test
	public void logoutAndExit() throws Exception {
		app = Launcher.start();
		login("alice", "secret");
		await(app, "TextView #textViewTitle \"Ready\"");
		// Back from the Ready screen returns to login without a running game. A second back on the
		// login screen ends the app.
		app.command("back");
		String screen = await(app, "TextView #textViewTitle \"Login\"");
		assertTrue(screen, screen.contains("GameView: no game running"));
		assertFalse(screen, screen.contains("(the app has ended)"));
		app.command("back");
		assertTrue(app.screen().startsWith("(the app has ended)"));
	}

	@Test
	public void reconnectResumesTheGame() throws Exception {
		app = Launcher.start();
		login("alice", "secret");
		enterGame(app);
		// With the server stopped, the game shows "Connecting...". After the restart it goes
		// through loading again and the player is back on the same tile.
		app.server.stop();
		await(app, "\"Connecting...\"");
		app.server.start();
		String screen = enterGame(app);
		assertTrue(screen, screen.contains("player at tile 16,39 "));
	}

	/** An empty name, a guest in GPS mode and a wrong password (server code 35) are refused. */
	@Test
	public void refusedLogins() throws Exception {
		app = Launcher.start();
		// Clicking with empty fields only shows a toast and starts no game.
		app.command("click", "main_login");
		String screen = app.screen();
		assertTrue(screen, screen.contains("[toast] TextView #textViewToast \"Please enter your user name and password.\""));
		assertTrue(screen, screen.contains("GameView: no game running"));

		// In GPS mode a guest is refused. Couch mode is selected again before the real login
		// follows.
		app.command("click", "RadioButtonGPS");
		app.command("click", "buttonPlayAsGuest");
		screen = app.screen();
		assertTrue(screen, screen.contains("[dialog SystemDialog]"));
		assertTrue(screen, screen.contains("\"You need an account for this. Please register.\""));
		app.command("click", "buttonOk");
		app.command("click", "radioButtonCouch");

		login("alice", "secret");
		await(app, "TextView #textViewTitle \"Ready\"");
		// The test has to return to the login screen before it can try the wrong password.
		app.command("back");
		await(app, "TextView #textViewTitle \"Login\"");
		login("alice", "wrong");
		// A wrong password opens an error dialog over the login screen, and no game is started.
		screen = await(app, "TextView #textViewContent \"Wrong password.\"");
		assertTrue(screen, screen.contains("TextView #textViewTitle \"Error\""));
		assertTrue(screen, screen.contains("Button #main_login"));
		assertTrue(screen, screen.contains("GameView: no game running"));
	}
}
