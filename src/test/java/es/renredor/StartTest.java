package es.renredor;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.renredor.host.Launcher;

/** J1 and J5: the app starts to its login screen with its fields and the news. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {
	Launcher app;

	@After
	public void stop() throws Exception {
		app.stop();
	}

	@Test
	public void launchShowsTheLoginScreen() throws Exception {
		app = Launcher.start();
		String screen = app.screen();
		assertTrue(screen, screen.contains("TextView #textViewTitle \"Login\""));
		assertTrue(screen, screen.contains("EditText #username"));
		assertTrue(screen, screen.contains("EditText #password"));
		assertTrue(screen, screen.contains("Button #main_login"));
		assertTrue(screen, screen.contains("TextView #textViewNews \"The realm is open: log in and start your journey.\""));
	}
}
