package es.renredor.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.pririlin.renredor.shared.objects.Quests.ItemID;

import es.renredor.game.gameobjects.characters.Character.Faction;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.gameobjects.skills.GlowingBallSkill;
import es.renredor.game.gameobjects.skills.TargetedStrikeSkill;
import es.renredor.net.ClientMessages;

/** J12 the quick-slot skills from the HUD and their effects; J13 the potions and their limits. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h360dp")
public class PlaySkillTest extends PlayBase {

	MonsterCharacter monster(int kind, int dx) throws Exception {
		MonsterCharacter m = new MonsterCharacter(player().getPosX() + dx, player().getPosY(), (byte) kind, (byte) 1);
		run(() -> game().addObject(m));
		until(m::isPressed, 5000);
		return m;
	}

	@Test
	public void eachQuickSlotSkillIsCastFromTheHudAndTakesEffect() throws Exception {
		PlayerCharacter p = player();
		// projectile, aura, explosion and glowing ball of air cost nothing to learn, the net 50 gold
		byte[] types = {0, 1, 2, 3, 26};
		for (byte t : types)
			ClientMessages.sendLearnSkill(t);
		until(() -> p.findEffect(26).isUnlocked(), 5000);
		for (int i = 0; i < 4; i++)
			ClientMessages.sendAssignSkillSlot(types[i], i);
		until(() -> p.quickSlots[3] != null, 5000);

		MonsterCharacter zombie = monster(0, 500);
		tapHud(0, false);
		tap(zombie);
		until(() -> zombie.getHp() < zombie.getMaxHp(), 5000);
		tapHud(1, false);
		until(() -> p.armorEffect != null, 5000);
		int hp = zombie.getHp();
		tapHud(2, false);
		tap(zombie);
		until(() -> zombie.getHp() < hp, 5000);
		// the glowing ball turns the nearest foe to the player's side
		tapHud(3, false);
		tap(zombie);
		until(() -> zombie.getFaction() == Faction.HUMAN, 5000);
		run(zombie::kill);

		ClientMessages.sendAssignSkillSlot(26, 0);
		until(() -> p.quickSlots[0].type == 26, 5000);
		MonsterCharacter netted = monster(0, -500); // away from the body of the first
		tapHud(0, false);
		tap(netted);
		until(netted::isAttacking, 5000);
		assertFalse(p.isAttacking());
		run(netted::kill);

		// a skeleton archer's strike flies to its target
		run(() -> p.setHp(p.getMaxHp()));
		MonsterCharacter archer = monster(17, 600);
		until(() -> find(TargetedStrikeSkill.class) != null, 5000);
		until(() -> p.getHp() < p.getMaxHp(), 5000);
		run(archer::kill);
	}

	@Test
	public void aGlowingBallOnAFoeOutOfSightLeavesItsSide() throws Exception {
		PlayerCharacter p = player();
		ClientMessages.sendLearnSkill((byte) 3);
		until(() -> p.findEffect(3).isUnlocked(), 5000);
		ClientMessages.sendAssignSkillSlot((byte) 3, 0);
		until(() -> p.quickSlots[0] != null, 5000);
		MonsterCharacter far = new MonsterCharacter(p.getPosX() + 5000, p.getPosY(), (byte) 0, (byte) 1);
		run(() -> game().addObject(far));
		app.idle(500);
		assertFalse(far.isPressed());
		// the ball, cast on the ground, latches onto the nearest foe, off the screen, and leaves it as it was
		tapHud(0, false);
		app.command("tap", "320", "100");
		until(() -> find(GlowingBallSkill.class) != null, 5000);
		until(() -> find(GlowingBallSkill.class) == null, 10000);
		assertEquals(Faction.MONSTER, far.getFaction());
	}

	@Test
	public void potionsHealRefillAndCureWithinTheirLimits() throws Exception {
		PlayerCharacter p = player();
		tapHud(1, true);
		tapHud(2, true);
		until(() -> shown.contains("Your health is already full.") && shown.contains("Your mana is already full."), 5000);
		run(() -> {
			p.setHp(50);
			p.setEnergy(20);
		});
		tapHud(1, true);
		tapHud(2, true);
		until(() -> shown.contains("No health potion left.") && shown.contains("No mana potion left."), 5000);
		// a trader or a quest hands out potions: health, mana, antidote
		for (int category = 80; category <= 82; category++)
			ClientMessages.sendItemRequest(0, 0, (byte) 4, 0, (byte) category, false, ItemID.NONE);
		until(() -> p.antidotePotion != null, 5000);
		tapHud(1, true);
		tapHud(2, true);
		until(() -> p.getHp() >= 150 && p.getEnergy() >= 120 && p.getInventory().size() == 1, 5000);
		// poisoned, the health button takes the antidote
		run(() -> p.poison(20000));
		assertTrue(p.isPoisoned());
		tapHud(1, true);
		until(() -> !p.isPoisoned() && p.getInventory().isEmpty(), 5000);
	}
}
