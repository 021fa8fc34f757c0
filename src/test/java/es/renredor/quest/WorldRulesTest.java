package es.renredor.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

import es.renredor.RenredorApplication;
import es.renredor.host.Launcher;
import es.renredor.net.ServerMessageHandler;

/** The rules under death and exploration: where the player respawns, and which map an exploration fits. */
public class WorldRulesTest extends WorldPlay {

	@Test
	public void aDeathInGpsModeRespawnsWhereThePlayerStands() throws Exception {
		app = Launcher.start();
		login("gina", "RadioButtonGPS");
		run("gps", "48.1", "11.5");
		String at = "player at tile " + WorldJobsTest.tile(48.1, 11.5);
		expect(at, 5000);
		// the server tells of the player's death: killer, victim, deaths in all
		receive(ByteBuffer.allocate(21).put((byte) 27).putLong(1).putLong(RenredorApplication.getGame().getPlayer().getId()).putInt(3));
		expect("\"You died 1 times, 3 in total.\"", 5000);
		expect("Button #buttonOk \"OK\"\n", 10000);
		run("click", "buttonOk");
		String s = expect(at + " hp 200/200", 5000);
		assertTrue(s, s.contains("GameView: scenario 0"));
	}

	@Test
	public void anExplorationRestoresOnlyIntoAMapOfItsSize() throws Exception {
		app = Launcher.start();
		login("alice");
		int before = WorldJobsTest.explored(screen());
		receive(exploration(100, 75));
		app.idle(500);
		assertEquals(before, WorldJobsTest.explored(screen()));
		receive(exploration(99, 75));
		expect("7425 tiles explored", 5000);
	}

	/** Message 68: the scenario, rows, columns and a seen mark for each tile. */
	static ByteBuffer exploration(int rows, int columns) {
		byte[] seen = new byte[rows * columns];
		Arrays.fill(seen, (byte) 1);
		return ByteBuffer.allocate(10 + seen.length).put((byte) 68).put((byte) 1).putInt(rows).putInt(columns).put(seen);
	}

	static void receive(ByteBuffer message) {
		message.flip();
		ServerMessageHandler.decodeMessage(message, RenredorApplication.guiHolder);
	}
}
