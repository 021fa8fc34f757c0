package es.renredor.server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.host.Launcher;

/** J16's gated markers: the portal opens once its dialog is done, a ritual barrier leads back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h360dp")
public class GatesTest extends ScreensApp {

	@Test
	public void thePortalLeadsToTheRitualSiteAndItsBarrierBack() throws Exception {
		app = Launcher.start();
		// in Bigram beside the portal, the quests up to the portal's dialog done
		GameServer.Account a = seed("alice", 0);
		for (int q = 0; q <= Quests.ID.DIALOG_ENTER_THE_PORTAL.ordinal(); q++) a.quests.put(q, Quests.State.FINISHED.ordinal());
		a.scenario = 16;
		a.x = 51 * 384 + 192;
		a.y = -(17 * 288 + 144);
		play("alice");
		int[] at = at("PortalGate");
		app.command("tap", "" + at[0], "" + at[1]);
		until("GameView: scenario 11 Ritual site[\\s\\S]*\"Continue\"\n");
		app.command("click", "buttonContinue");
		// the barrier stands north of the arrival: walk past it
		at = at("RitualBarrierB");
		app.command("tap", "" + at[0], "" + (at[1] - 90));
		until("GameView: scenario 16 Bigram[\\s\\S]*player at tile 51,18");
	}

	int[] at(String object) throws Exception {
		Matcher m = Pattern.compile(object + " id \\S+ tile \\S+ at screen (\\d+),(\\d+)").matcher(until(object));
		m.find();
		return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
	}
}
