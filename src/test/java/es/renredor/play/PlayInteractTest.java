/*
 * Plays one session through a chain of interactions on the same player, waiting on visible game
 * state after each tap before going on. A sign's text is awaited, a monster added nearby is killed
 * by repeated taps, and the flower and dropped potion are picked up. Then a mushroom and a chest
 * added beside the player are used, and scenario 17 is loaded for its altar. Gold checks are
 * cumulative, so each depends on the steps before it.
 */
package es.renredor.play;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.pririlin.renredor.shared.objects.Quests.ItemID;

import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Altar;
import es.renredor.game.gameobjects.Chest;
import es.renredor.game.gameobjects.Flower;
import es.renredor.game.gameobjects.Mushroom;
import es.renredor.game.gameobjects.Sign;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.gameobjects.items.HealthPotion;
import es.renredor.net.ClientMessages;
import es.renredor.util.PointD;

/** J14: reading a sign, picking up coins and items, eating a mushroom, opening a chest, using an altar. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h360dp")
public class PlayInteractTest extends PlayBase {

	@Test
	public void signsLootMushroomsChestsAndAltars() throws Exception {
		PlayerCharacter p = player();
		tap(find(Sign.class));
		until(() -> shown.contains("\"East: the city. Monsters roam beyond its gates.\""), 8000);

		// a monster leaves coins and a potion where it falls
		MonsterCharacter skeleton = new MonsterCharacter(p.getPosX() + 450, p.getPosY(), (byte) 5, (byte) 1);
		run(() -> game().addObject(skeleton));
		// Taps again after every 700 ms of idling until the skeleton dies, failing once 20 s have
		// passed.
		for (long end = System.currentTimeMillis() + 20000; skeleton.isAlive(); app.idle(700)) {
			assertTrue(System.currentTimeMillis() < end);
			tap(skeleton);
		}
		until(() -> find(HealthPotion.class) != null, 5000);
		tap(find(Flower.class));
		// The chest step later expects 115 on top of this 105, so the chest adds 10.
		until(() -> p.getGold() == 105 && find(Flower.class) == null, 5000);
		HealthPotion potion = find(HealthPotion.class);
		tap(potion);
		// Matching ids show that the potion taken from the ground is the one now held in the
		// health potion slot.
		until(() -> p.getInventory().size() == 1 && p.healthPotion.getId().equals(potion.getId()), 5000);

		Mushroom mushroom = new Mushroom(p.getPosX() - 350, p.getPosY(), 0);
		Chest chest = new Chest(new PointD(p.getPosX() - 300, p.getPosY() + 300));
		run(() -> {
			// Lowering hp to 100 leaves room to heal, so the check that hp is at least 150 proves
			// a gain of at least 50.
			p.setHp(100);
			game().addObject(mushroom);
			game().addObject(chest);
		});
		tap(mushroom);
		until(() -> p.getHp() >= 150 && game().findObject(mushroom.getId()) == null, 5000);
		tap(chest);
		until(() -> p.getGold() == 115 && !chest.isInteractable(), 5000);

		// Mezzar's altar holds the dragon's tear
		PointD mezzar = TileMap.tileToPosition(18, 85);
		run(() -> ClientMessages.sendLoadScenario(game(), (byte) 17, mezzar.x, mezzar.y));
		until(() -> game().getScenarioId() == 17 && screen().contains("\"Continue\"\n"), 10000);
		// The loading screen must be dismissed before the altar can be tapped.
		app.command("click", "buttonContinue");
		Altar altar = find(Altar.class);
		tap(altar);
		until(() -> p.hasItem(ItemID.DRAGON_TEAR) && !altar.isInteractable(), 5000);
	}
}
