package es.renredor.quest;

import static org.junit.Assert.fail;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.renredor.host.Launcher;

/** Plays the app as a person does, through the launcher's commands; what the screens showed is kept in order. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h360dp")
public abstract class WorldPlay {
	Launcher app;
	final StringBuilder seen = new StringBuilder();
	int mark;

	@After
	public void stop() throws Exception {
		app.stop();
	}

	String screen() {
		String s = app.screen();
		seen.append(s);
		return s;
	}

	/** Waits until the screens show the text (after what was waited for before); returns the screen. */
	String expect(String text, long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; ; app.idle(100)) {
			String s = screen();
			int at = seen.indexOf(text, mark);
			if (at >= 0) {
				mark = at + text.length();
				return s;
			}
			if (System.currentTimeMillis() > end) fail("no \"" + text + "\" in:\n" + seen.substring(mark));
		}
	}

	void run(String... c) throws Exception {
		app.command(c);
	}

	/** Logs in and enters the game from the loading screen. */
	void login(String name, String... options) throws Exception {
		run("type", "username", name);
		run("type", "password", "secret");
		for (String o : options) run("click", o);
		run("click", "main_login");
		enter();
	}

	/** Continue on the loading screen once it is ready. */
	void enter() throws Exception {
		expect("Button #buttonContinue \"Continue\"\n", 30000);
		run("click", "buttonContinue");
	}

	/** A line in the chat (the HUD's fourth button). */
	void chat(String line) throws Exception {
		run("tap", "420", "25");
		expect("EditText #EditText01", 5000);
		run("type", "EditText01", line);
		run("click", "ButtonSendMessage");
		run("back");
	}

	/** Taps the first object on the game view that matches, e.g. "NpcCharacter id \\S+ tile 43,49". */
	void tapOn(String object) throws Exception {
		// after a move the view scrolls after the player: tap once the object stands still on the screen
		Pattern p = Pattern.compile(object + " at screen (\\d+),(\\d+)");
		long end = System.currentTimeMillis() + 5000;
		for (String was = null, at = ""; ; app.idle(200), was = at) {
			Matcher m = p.matcher(screen());
			if (!m.find()) fail("no " + object + " on the screen:\n" + app.screen());
			at = m.group();
			if (at.equals(was) || System.currentTimeMillis() > end) {
				run("tap", m.group(1), m.group(2));
				return;
			}
		}
	}

	/** An admin walks to the tile beside a marker by the chat's /move, steps onto it and enters the scenario it leads to. */
	void takeMarker(String besideTile, String tapX, int scenario) throws Exception {
		chat("/move " + besideTile);
		run("tap", tapX, "180");
		expect("GameView: scenario " + scenario, 20000);
		enter();
	}
}
