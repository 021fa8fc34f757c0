/*
 * Starts the whole app through Launcher under Robolectric and checks, from the launcher's text
 * dump of the screen, that the login screen shows its title, fields, button and news line. It also
 * checks how RssItem sorts dated and undated news.
 */
package es.renredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.renredor.host.Launcher;
import es.renredor.util.rss.RssItem;

/** J1 and J5: the app starts to its login screen with its fields and the news. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {
	/**
	 * Set only by tests that launch the app. The news test never does, so the field can still be
	 * null when stop runs.
	 */
	Launcher app;

	@After
	public void stop() throws Exception {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void launchShowsTheLoginScreen() throws Exception {
		app = Launcher.start();
		String screen = app.screen();
		// Passing the screen as the message prints the whole dump when an assertion fails.
		assertTrue(screen, screen.contains("TextView #textViewTitle \"Login\""));
		assertTrue(screen, screen.contains("EditText #username"));
		assertTrue(screen, screen.contains("EditText #password"));
		assertTrue(screen, screen.contains("Button #main_login"));
		assertTrue(screen, screen.contains("TextView #textViewNews \"The realm is open: log in and start your journey.\""));
	}

	/** News items sort newest first, and one whose date is missing or unreadable after them. */
	@Test
	public void newsWithoutADateSortsLast() throws Exception {
		// The undated item is placed first in the input, so the sort has to move it. The two dated
		// items are one day apart.
		RssItem older = new RssItem(), newer = new RssItem(), undated = new RssItem();
		older.setDate("Tue, 15 Dec 2026 12:00:00 +0000");
		newer.setDate("Wed, 16 Dec 2026 12:00:00 +0000");
		List<RssItem> news = new ArrayList<RssItem>(Arrays.asList(undated, older, newer));
		Collections.sort(news);
		assertEquals(Arrays.asList(newer, older, undated), news);
	}
}
