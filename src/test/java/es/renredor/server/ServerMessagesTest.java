/*
 * Checks how server text and error codes reach the player. An admin sends chat commands that come
 * back as a toast or a system dialog. After login, error codes are fed straight into
 * ServerMessageHandler.showErrorMessage to see which show a toast, a dialog or nothing.
 */
package es.renredor.server;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.renredor.RenredorApplication;
import es.renredor.host.Launcher;
import es.renredor.net.ServerMessageHandler;

/** J35: what the server tells shows as a toast or a text dialog (ServerMessageHandler), and its error codes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h360dp")
public class ServerMessagesTest extends ScreensApp {
	void chat(String line) throws Exception {
		app.command("type", "EditText01", line);
		app.command("click", "ButtonSendMessage");
	}

	@Test
	public void serverTextShowsAsToastAndDialog() throws Exception {
		app = Launcher.start("admin");
		play("admin");
		app.command("tap", "420", "30"); // the HUD's chat button
		until("ChatDialog");
		chat("/say Server restart soon");
		until("\\[toast\\] TextView #textViewToast \"Server restart soon\"");
		chat("/alert The realm closes at noon.");
		until("SystemDialog][\\s\\S]*#textViewTitle \"admin\"[\\s\\S]*#textViewContent \"The realm closes at noon.\"");
		app.command("click", "buttonOk");
		// A whisper to an unknown name is answered with a toast.
		chat("/w nobody hi");
		until("\\[toast\\] TextView #textViewToast \"User not found.\"");
	}

	@Test
	public void errorCodesShowAToastADialogOrNothing() throws Exception {
		app = Launcher.start();
		// The blocked account is refused at login with a message; the same app then logs in as
		// alice.
		seed("bob", 0).blocked = true;
		app.command("type", "username", "bob");
		app.command("type", "password", "secret");
		app.command("click", "main_login");
		until("\"This user is blocked.\"");
		play("alice");
		// Of these three calls, only code 77 with 12 may show anything: a toast naming 77, with no
		// dialog and nothing for 51 or 90.
		ServerMessageHandler.showErrorMessage((byte) 51, (byte) 0);
		ServerMessageHandler.showErrorMessage((byte) 90, (byte) 12);
		ServerMessageHandler.showErrorMessage((byte) 77, (byte) 12);
		String s = until("\"An error occurred \\(77\\)\"");
		assertFalse(s, s.contains("(51)") || s.contains("(90)") || s.contains("SystemDialog"));
		// a failed resume ends the session
		ServerMessageHandler.showErrorMessage((byte) 90, (byte) 45);
		until("SystemDialog][\\s\\S]*\"The game could not be resumed.\"");
		// After the resume failure, the app's connection must be closed.
		assertFalse(RenredorApplication.getConnection().isConnected());
	}
}
