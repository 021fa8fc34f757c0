package es.renredor.server;

import java.util.regex.Pattern;

import org.junit.After;

import es.renredor.host.Launcher;

/** The app as the screens' tests drive it: log in, open a screen from the menu, wait for what it shows. */
abstract class ScreensApp {
	Launcher app;

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** Lets the app run until its screen matches (a toast shows once), for up to 20 s. */
	String until(String regex) throws Exception {
		String shown = "";
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; app.idle(200)) {
			shown = app.screen();
			if (Pattern.compile(regex).matcher(shown).find()) return shown;
		}
		throw new AssertionError("no " + regex + " in:\n" + shown);
	}

	GameServer.Account seed(String name, int xp) {
		GameServer.Account a = app.server.new Account(name, "secret", false);
		a.xp = xp;
		app.server.accounts.put(name, a);
		return a;
	}

	void play(String name) throws Exception {
		app.command("type", "username", name);
		app.command("type", "password", "secret");
		app.command("click", "main_login");
		until("\"Continue\"\n");
		app.command("click", "buttonContinue");
		until("GameView: scenario");
	}

	String open(String button, String title) throws Exception {
		app.command("click", "buttonMenu");
		app.command("click", button);
		return until("#textViewTitle \"" + title + "\"");
	}
}
