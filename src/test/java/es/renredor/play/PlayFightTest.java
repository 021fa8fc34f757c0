package es.renredor.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.Character.Faction;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.PathBehavior;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.gameobjects.characters.Skeleton;
import es.renredor.game.gameobjects.characters.Slime;

/** J11 fighting a monster, and the rules it rests on: damage and death, the behaviours' choices. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h360dp")
public class PlayFightTest extends PlayBase {

	@Test
	public void aTappedMonsterFightsBackDiesGivesXpAndAnotherComes() throws Exception {
		PlayerCharacter p = player();
		MonsterCharacter skeleton = new MonsterCharacter(p.getPosX() + 450, p.getPosY(), (byte) 5, (byte) 1);
		run(() -> game().addObject2(skeleton));
		int lowest = p.getHp();
		for (long end = System.currentTimeMillis() + 20000; skeleton.isAlive(); app.idle(700)) {
			assertTrue(screen(), System.currentTimeMillis() < end);
			tap(skeleton);
			lowest = Math.min(lowest, p.getHp());
		}
		assertTrue("the skeleton hit back", lowest < p.getMaxHp());
		until(() -> shown.contains("\"+10 XP\"") && p.getXp() == 10, 5000);
		// off screen the dead one leaves and a new one comes at a spawn point
		app.command("tap", "20", "180");
		app.idle(2500);
		app.command("tap", "20", "180");
		until(() -> game().findObject(skeleton.getId()) == null, 8000);
		MonsterCharacter next = find(MonsterCharacter.class);
		assertTrue(next.isAlive() && next.getKind() == 5);
	}

	@Test
	public void monstersChooseTheNearestFoeAndPawnsFleeOrFollow() throws Exception {
		PlayerCharacter p = player();
		double x = p.getPosX(), y = p.getPosY();
		MonsterCharacter monster = new MonsterCharacter(x + 800, y, (byte) 5, (byte) 1);
		NpcCharacter neutral = new NpcCharacter(x + 950, y, (byte) 21, (byte) 1), soldier = new NpcCharacter(x + 1200, y, (byte) 33, (byte) 1);
		soldier.setFaction(Faction.HUMAN);
		Skeleton rabbit = new Skeleton(x, y + 400, (byte) 1);
		Slime pig = new Slime(x, y - 400, (byte) 1);
		NpcCharacter follower = new NpcCharacter(x - 900, y, (byte) 21, (byte) 1);
		follower.setBehaviour(new PathBehavior(follower, p));
		run(() -> {
			for (GameEntity e : new GameEntity[] {monster, neutral, soldier, rabbit, pig, follower})
				game().addObject2(e);
		});
		// a wild rabbit runs from the player, a tame pig stays, the follower comes near
		until(() -> dist(rabbit, p) > 900 && dist(follower, p) < 400, 15000);
		assertTrue(dist(pig, p) < 900);
		// the monster takes the nearest hostile one: the soldier, not the neutral mage nor the farther player
		assertEquals(soldier, monster.getTarget());
		// the soldier hits back; the winner drops its dead foe
		until(() -> !monster.isAlive() && soldier.getTarget() == null, 30000);
		assertTrue(soldier.getHp() < soldier.getMaxHp());
		// a dead player walks no more
		run(() -> p.setHp(0));
		double px = p.getPosX();
		app.command("tap", "620", "180");
		app.idle(1000);
		assertEquals(px, p.getPosX(), 0);
		assertTrue(screen().contains("DEAD"));
	}

	static double dist(GameEntity a, GameEntity b) {
		return Math.hypot(a.getPosX() - b.getPosX(), a.getPosY() - b.getPosY());
	}
}
