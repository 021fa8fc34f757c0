package es.renredor.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.renredor.core.Settings;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Sign;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

/** J9 moving by a tap on the game view, over the walkable layer; J10 zooming by a pinch. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h360dp")
public class PlayMoveTest extends PlayBase {

	@Test
	public void aTapWalksThePlayerThereAndTheServerKeepsThePlace() throws Exception {
		PlayerCharacter p = player();
		double x0 = p.getPosX();
		app.command("tap", "620", "180");
		until(() -> p.getPosX() > x0 + 600 && !p.isMoving(), 10000);
		double x1 = p.getPosX();
		// resuming, as after a reconnect, puts a new player where the server has the old one
		ClientMessages.sendClientMessageByte((byte) 45);
		until(() -> player() != p && game().isReady(), 10000);
		assertEquals(x1, player().getPosX(), 1);
	}

	@Test
	public void theWalkStopsAtAnUnwalkableTile() throws Exception {
		PointD from = TileMap.tileToPosition(17, 45), to = TileMap.tileToPosition(21, 45);
		PlayerCharacter p = player();
		run(() -> {
			game().getScene().setWalkable(19, 45, false);
			p.setPosition(from.x, from.y);
		});
		assertFalse(game().getScene().canSee(from.x, from.y, to.x, to.y));
		assertTrue(game().getScene().canSee(from.x, from.y - 288, to.x, to.y - 288));
		app.command("tap", "620", "180");
		until(() -> p.getPosX() > from.x + 100 && !p.isMoving(), 10000);
		assertEquals(18, (int) (p.getPosX() / 384));
	}

	@Test
	public void aPinchZoomsTheViewAndTheSettingsKeepIt() throws Exception {
		Sign sign = find(Sign.class);
		PlayerCharacter p = player();
		app.command("pinch", "0.5");
		until(() -> !p.isMoving(), 5000);
		app.idle(200); // a frame drawn where it stopped
		float zoom = Settings.getInstance().getGameViewScale();
		assertTrue("zoom " + zoom, zoom < 0.6f);
		// the camera follows the player: the sign is drawn at its distance times the zoom
		assertEquals((sign.getPosX() - p.getPosX()) * zoom / 3, Integer.parseInt(at(sign)[0]) - 320, 6);
		app.idle(500); // no double tap
		app.command("pinch", "1.5");
		assertTrue(Settings.getInstance().getGameViewScale() > zoom * 1.2f);
	}
}
