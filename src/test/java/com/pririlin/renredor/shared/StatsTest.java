/*
 * Checks the static creature and skill tables by calling the CreatureStats and UnitStats lookups
 * with fixed type bytes, animation variants and levels, and comparing each answer with a
 * hand-worked number. The three tests share no state and can run in any order: one covers the
 * sprite data, one covers the creature stats that grow with the level, and one covers the skill
 * values that repeat in groups of four types.
 */
package com.pririlin.renredor.shared;

import static org.junit.Assert.*;

import org.junit.Test;

import com.pririlin.renredor.shared.objects.CreatureStats;
import com.pririlin.renredor.shared.objects.UnitStats;

/** The creature and skill tables that Character, Skill and the game server read. */
public class StatsTest {

	@Test
	public void spriteSheetsHaveAFolderARowOfTwelveAnimationsAndAFrameSize() {
		// Types 0 to 47 are scanned. A type has a sprite path exactly when it has a
		// direction-frame row, and every row it has holds twelve entries.
		for (int t = 0; t < 48; t++) {
			int[] row = CreatureStats.directionFrames[t];
			assertEquals("type " + t, row != null, CreatureStats.getSpritePath((byte) t) != null);
			assertTrue("type " + t, row == null || row.length == 12);
		}
		assertEquals("shooting", CreatureStats.getAnimationName((byte) 11));
		// Index 11 still has a name and index 12 returns null.
		assertNull(CreatureStats.getAnimationName((byte) 12));
		// The sprite path already ends with a separator, so adding the animation name and ".png"
		// gives a file path: type 7 with animation 2 gives the orc's attack sheet.
		assertEquals("graphics/gameobjects/character_tilemaps/orc/attack.png",
				CreatureStats.getSpritePath((byte) 7) + CreatureStats.getAnimationName((byte) 2) + ".png");
		// Character passes the animation as the variant: only some animations are enlarged.
		assertEquals(128, CreatureStats.getSize((byte) 21, (byte) 4));
		// The same type 21 keeps 96 for animation 2 but gets 128 for animation 4, so the size
		// depends on the variant as well as the type.
		assertEquals(96, CreatureStats.getSize((byte) 21, (byte) 2));
		assertEquals(-16, CreatureStats.getNegativeHalfSize((byte) 47, (byte) 6));
		// The offset also changes with the variant: type 32 gives -50 for animation 2 and -22 for
		// animation 1.
		assertEquals(-50, CreatureStats.getOffset((byte) 32, (byte) 2));
		assertEquals(-22, CreatureStats.getOffset((byte) 32, (byte) 1));
		assertEquals(13, CreatureStats.getSpriteId((byte) 18));
		assertEquals(1, CreatureStats.getSpriteId((byte) 47));
	}

	@Test
	public void creatureStatsScaleWithTheLevelClampedToOneToSixty() {
		// Health: base * (1 + 1.1 * (level - 1) / 59); ogre level 30: 500 * 1.5407 = 770.
		assertEquals(500, CreatureStats.getScaledHealth((byte) 6, 0));
		assertEquals(770, CreatureStats.getScaledHealth((byte) 6, 30));
		// At level 60 the factor is 1 + 1.1 = 2.1, and 500 * 2.1 = 1050. The tolerance of 1
		// absorbs floating-point error.
		assertEquals(1050, CreatureStats.getScaledHealth((byte) 6, 60), 1);
		// Level 99 is clamped to 60, so it gives the same health as level 60.
		assertEquals(CreatureStats.getScaledHealth((byte) 6, 60), CreatureStats.getScaledHealth((byte) 6, 99));
		assertEquals(200, CreatureStats.getScaledHealth((byte) 23, 30));
		// Range: base * (1 + 3.85 * (level - 1) / 59); default 40 at level 30: 40 * 2.892 = 115.
		assertEquals(115, CreatureStats.getScaledRange((byte) 23, 30));
		// At level 1 the range factor is 1, so type 2's base range of 45 comes back as it is.
		assertEquals(45, CreatureStats.getScaledRange((byte) 2, 1));
		// A type whose range is 0 stays at 0 at any level.
		assertEquals(0, CreatureStats.getScaledRange((byte) 24, 30));
		// Type 2's bonus jumps from 0 at level 19 to 80 at level 20, which shows a level threshold
		// rather than a smooth scale.
		assertEquals(0, CreatureStats.getBonus((byte) 2, 19));
		assertEquals(80, CreatureStats.getBonus((byte) 2, 20));
		assertEquals(50, CreatureStats.getBonus((byte) 13, 10));
		// The lookup returns the square, here 900 * 900 = 810000 for type 0.
		assertEquals(900 * 900, CreatureStats.getSquaredSightRange((byte) 0));
		assertEquals(170, CreatureStats.getRadius((byte) 23));
		assertEquals(140, CreatureStats.getRadius((byte) 47));
	}

	@Test
	public void skillValuesFollowTheTypeModFourGroups() {
		int[] capacity = {50, 80, 110, 100};
		// For types 0 to 15 the capacity depends only on t % 4. For example, type 5 is 1 mod 4 and
		// gives 80.
		for (int t = 0; t < 16; t++) {
			assertEquals("type " + t, capacity[t % 4], UnitStats.baseCapacity((byte) t, 7));
		}
		// Past type 15 the mod-4 pattern no longer holds: type 22 (2 mod 4) gives 0 rather than
		// 110.
		assertEquals(0, UnitStats.baseCapacity((byte) 22, 1));
		assertEquals(40, UnitStats.baseCapacity((byte) 26, 1));
		assertEquals(100, UnitStats.baseCapacity((byte) 30, 1));
		// Value and limit at level 3: 1 mod 4 -> 9000 and 11000; 3 mod 4 -> 11000 and 11000.
		assertEquals(9000, UnitStats.levelScaledValue((byte) 5, 3));
		assertEquals(11000, UnitStats.levelScaledLimit((byte) 5, 3));
		assertEquals(11000, UnitStats.levelScaledValue((byte) 7, 3));
		assertEquals(11000, UnitStats.levelScaledLimit((byte) 7, 3));
		// Type 2 (2 mod 4) has a value of 0 under a limit of 3000.
		assertEquals(0, UnitStats.levelScaledValue((byte) 2, 3));
		assertEquals(3000, UnitStats.levelScaledLimit((byte) 2, 3));
		// Type 26's value of 8000 is allowed to exceed its limit of 5000.
		assertEquals(8000, UnitStats.levelScaledValue((byte) 26, 3));
		assertEquals(5000, UnitStats.levelScaledLimit((byte) 26, 3));
		// Hit points: base + (base / 29) * (level - 1); 120 / 29 = 4, so level 10 gives 156.
		assertEquals(156, UnitStats.scaledHitPoints((byte) 0, 10));
		// At level 1 no growth is added, so the base of 200 is returned.
		assertEquals(200, UnitStats.scaledHitPoints((byte) 2, 1));
		// A base of 0 gives 0 + (0 / 29) * 9 = 0.
		assertEquals(0, UnitStats.scaledHitPoints((byte) 1, 10));
	}
}
