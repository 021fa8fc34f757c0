/*
 * Answers per-type lookups for creatures. Each static method switches on a byte type code,
 * sometimes together with a variant or a level, and returns one of these values: a size, a draw
 * offset, a sprite id, a sprite folder, an animation name, or a tuning number such as speed,
 * radius, cooldown, health or range. Any code a method does not list falls back to that method's
 * default. Level-dependent values go through scaleLinear or scaleSteep, which clamp the level to
 * 1..60 and scale upward from a base. The only shared state is directionFrames, filled once by the
 * static initializer, so the methods can be called in any order.
 */
package com.pririlin.renredor.shared.objects;

/**
 * Every member is static and there is no instance state, so the methods are called on the class
 * itself.
 */
public class CreatureStats {

    /**
     * Returns one of 32, 64, 96 or 128. For types 21, 33 and 27, variant 4 lifts the result from
     * 96 to 128. For type 32, variants 4 and 2 do the same, so getSize(32, 2) is 128 and
     * getSize(32, 1) is 96. Types not listed, and the variant branches that do not match, give 96.
     */
    public static final int getSize(byte type, byte variant) {
        switch (type) {
            case 34:
            case 39:
            case 40:
                return 64;
            case 37:
            case 38:
                return 96;
            case 21:
            case 33:
            case 27:
                if (variant == 4) {
                    return 128;
                } else {
                    return 96;
                }
            case 13:
            case 14:
                return 128;
            case 6:
            case 7:
            case 36:
                return 128;

            case 47:
                return 32;

            case 32:
                if (variant == 4 || variant == 2) {
                    return 128;
                } else {
                    return 96;
                }
        }
        return 96;
    }

    public static byte getDefaultFlag(byte type) {
        return 0;
    }

    /**
     * True for exactly three type codes, 9, 1 and 6. Every other code gives false, including codes
     * that have no sprite path.
     */
    public static final boolean isMoving(byte type) {
        return type == 9 || type == 1 || type == 6;
    }

    /**
     * Negates getSize and halves it with integer division. A size of 96 gives -48 and 128 gives
     * -64. Every size getSize can return is even, so no rounding happens, and the result always
     * fits a short.
     */
    public static final short getNegativeHalfSize(byte type, byte variant) {
        return (short) (-CreatureStats.getSize(type, variant) / 2);
    }

    /**
     * Returns a negative offset. Listed types get values from -30 to -50, and every unlisted type
     * gets -22.
     */
    public static final short getOffset(byte type, byte variant) {
        switch (type) {
            case 6:
            case 36:
                return -50;
            case 13:
            case 14:
                return -50;
            case 7:
                return -40;
            case 37:
            case 38:
                return -30;
            case 35:
                return -40;
            case 32:
                if (variant == 4 || variant == 2) {
                    return -50;
                }
                // Type 32 gets -50 only for variants 4 and 2. For any other variant this break
                // leaves the switch and the shared default is returned, so getOffset(32, 1) is
                // -22.
                break;
            case 41:
                return -40;
        }
        return -22;
    }

    /**
     * Any type without a case returns 1, so codes 8 through 11, 19 and 47 all share id 1. Several
     * listed types also share an id: 5, 17 and 18 all give 13, and the six codes 23–25 and 44–46
     * all give 2.
     */
    public static short getSpriteId(byte type) {
        switch (type) {
            case 0:
                return 11;
            case 1:
                return 12;
            case 2:
                return 8;
            case 3:
                return 9;
            case 4:
                return 10;
            case 13:
                return 206;
            case 14:
                return 205;
            case 5:
            case 17:
            case 18:
                return 13;
            case 6:
                return 15;
            case 16:
                return 203;
            case 12:
                return 204;
            case 15:
                return 200;
            case 7:
                return 14;
            case 21:
                return 5;
            case 20:
                return 4;
            case 22:
                return 3;
            case 23:
            case 24:
            case 25:
            case 44:
            case 45:
            case 46:
                return 2;

            case 27:
                return 6;
            case 26:
                return 7;
            case 30:
                return 132;

            case 28:
                return 117;
            case 29:
                return 118;

            case 31:
                return 133;

            case 32:
                return 145;

            case 33:
                return 144;

            case 34:
                return 148;

            case 35:
                return 149;

            case 36:
                return 150;

            case 37:
                return 151;

            case 38:
                return 152;

            case 39:
                return 153;

            case 40:
                return 154;

            case 41:
                return 155;

            case 42:
                return 156;  // witch

            case 43:
                return 157;  // pirate
        }
        return 1;
    }

    /**
     * Returns a folder path ending in '/' for each listed type. Any other code, such as 8 through
     * 11 or 19, gets null, so callers must check for null before building a file path from the
     * result.
     */
    public static String getSpritePath(byte type) {
        switch (type) {
            case 0:
                return "graphics/gameobjects/character_tilemaps/zombie_red/";
            case 1:
                return "graphics/gameobjects/character_tilemaps/zombie_green/";
            case 2:
                return "graphics/gameobjects/character_tilemaps/golem_stone/";
            case 3:
                return "graphics/gameobjects/character_tilemaps/golem_fire/";
            case 4:
                return "graphics/gameobjects/character_tilemaps/golem_water/";
            case 5:
                return "graphics/gameobjects/character_tilemaps/skeleton_no_arm/";
            case 17:
                return "graphics/gameobjects/character_tilemaps/skeleton_bow/";
            case 18:
                return "graphics/gameobjects/character_tilemaps/skeleton_sword/";
            case 6:
                return "graphics/gameobjects/character_tilemaps/ogre/";
            case 7:
                return "graphics/gameobjects/character_tilemaps/orc/";
            case 16:
                return "graphics/gameobjects/character_tilemaps/zombie_pink/";
            case 12:
                return "graphics/gameobjects/character_tilemaps/swampthing/";
            case 15:
                return "graphics/gameobjects/character_tilemaps/mummy/";
            case 13:
                return "graphics/gameobjects/character_tilemaps/dragon_fire/";
            case 14:
                return "graphics/gameobjects/character_tilemaps/dragon_air/";
            case 21:
                return "graphics/gameobjects/character_tilemaps/mage_white/";
            case 20:
                return "graphics/gameobjects/character_tilemaps/monk/";
            case 22:
                return "graphics/gameobjects/character_tilemaps/horst/";
            case 27:
                return "graphics/gameobjects/character_tilemaps/mage_black/";
            case 23:
                return "graphics/gameobjects/character_tilemaps/stan_noarm/";
            case 24:
                return "graphics/gameobjects/character_tilemaps/stan_axe/";
            case 25:
                return "graphics/gameobjects/character_tilemaps/stan_sword/";
            case 44:
                return "graphics/gameobjects/character_tilemaps/stan_club/";
            case 45:
                return "graphics/gameobjects/character_tilemaps/stan_staff/";
            case 46:
                return "graphics/gameobjects/character_tilemaps/stan_bow/";
            case 26:
                return "graphics/gameobjects/character_tilemaps/smith/";
            case 28:
                return "graphics/gameobjects/character_tilemaps/fisherman/";
            case 29:
                return "graphics/gameobjects/character_tilemaps/barbarian/";
            case 30:
                return "graphics/gameobjects/character_tilemaps/farmer/";
            case 31:
                return "graphics/gameobjects/character_tilemaps/anna/";
            case 32:
                return "graphics/gameobjects/character_tilemaps/freya_noarm/";
            case 33:
                return "graphics/gameobjects/character_tilemaps/knight_red/";

            case 34:
                return "graphics/gameobjects/character_tilemaps/chicken/";
            case 35:
                return "graphics/gameobjects/character_tilemaps/rabbit/";
            case 36:
                return "graphics/gameobjects/character_tilemaps/deer/";
            case 37:
                return "graphics/gameobjects/character_tilemaps/wolf_brown/";
            case 38:
                return "graphics/gameobjects/character_tilemaps/wolf_grey/";
            case 39:
                return "graphics/gameobjects/character_tilemaps/pig/";
            case 40:
                return "graphics/gameobjects/character_tilemaps/sheep/";
            case 41:
                return "graphics/gameobjects/character_tilemaps/spider_red/";
            case 42:
                return "graphics/gameobjects/character_tilemaps/witch/";
            case 43:
                return "graphics/gameobjects/character_tilemaps/pirate/";

            case 47:
                return "graphics/gameobjects/character_tilemaps/butterfly_blue/";
        }
        return null;
    }

    // animation state index -> animation name
    public static final String getAnimationName(byte animation) {
        // Covers indices 0 through 11, one for each column of a directionFrames row. Any other
        // index returns null, and that includes negative byte values.
        switch (animation) {
            case 0:
                return "stopped";
            case 1:
                return "walking";
            case 2:
                return "attack";
            case 3:
                return "been_hit";
            case 4:
                return "disintegrate";
            case 5:
                return "talking";
            case 6:
                return "flying";
            case 7:
                return "sitting";
            case 8:
                return "eating";
            case 9:
                return "running";
            case 10:
                return "magic_spelling";
            case 11:
                return "shooting";
        }
        return null;
    }

    /**
     * Builds a new array on every call. The seven listed types get one or two byte values, and all
     * other types get an empty array rather than null, so a caller can loop over the result
     * without a null check.
     */
    public static byte[] getFrameIndices(byte type, int level) {
        switch (type) {
            case 3:
                return new byte[]{8, 9};
            case 4:
                return new byte[]{4, 5};
            case 21:
                return new byte[]{0, 1};
            case 27:
                return new byte[]{8, 9};
            case 13:
                return new byte[]{8};
            case 14:
                return new byte[]{0};
            case 41:
                return new byte[]{26};
        }
        return new byte[0];
    }

    /**
     * Unlisted types get 1.4. The largest value, 3, belongs only to type 35. For example, type 36
     * gives 2.2, type 24 gives 2.4 and type 21 gives 2.
     */
    public static float getSpeedMultiplier(byte type) {
        switch (type) {
            case 21:
            case 33:
            case 27:
            case 17:
            case 18:
            case 29: // barbarian
            case 32: // freya
                return 2;
            case 23:
            case 24:
            case 25:
            case 44:
            case 45:
            case 46:
                return 2.4f;
            case 35:
                return 3;
            case 36: // deer
                return 2.2f;
        }
        return 1.4f;
    }

    /**
     * Non-zero only for type 4 (6000) and type 16 (4000). Every other type, known or not, yields
     * 0.
     */
    public static int getExperience(byte type) {
        switch (type) {
            case 4: // golem water
                return 6000;
            case 16: // zombie pink
                return 4000;
        }
        return 0;
    }

    /**
     * Non-zero only for type 41 (15000) and type 1 (7000). Everything else yields 0, so a zero
     * result looks the same as an unlisted type.
     */
    public static int getPrice(byte type) {
        switch (type) {
            case 41: // spider red
                return 15000;
            case 1: // zombie green
                return 7000;
        }
        return 0;
    }

    /**
     * The default is 140. Two separate case groups return 170: the six codes 23–25 and 44–46, and
     * the codes 7, 17, 18 and 5. Changing one group's value leaves the other unchanged. Likewise,
     * 35 and the group 37, 36, 38 and 41 both return 230 from separate cases.
     */
    public static int getRadius(byte type) {
        switch (type) {
            case 24:
            case 25:
            case 44:
            case 45:
            case 46:
            case 23:
                return 170;
            case 6:
                return 220;
            case 2:
            case 3:
            case 4:
            case 13:
            case 14:
                return 110;
            case 7:
            case 17:
            case 18:
            case 5:
                return 170;
            case 35: // rabbit
                return 230;
            case 37: // wolf brown
            case 36: // deer
            case 38: // wolf grey
            case 41: // spider red
                return 230;
            case 12:
                return 150;
            case 31:
                return 100;
        }
        return 140;
    }

    /**
     * The first group returns 80. Types 2, 3, 4 and 41 each have their own case returning 60, and
     * the last group returns 30. Any type not named here pauses for 0.
     */
    public static int getPauseTime(byte type) {
        switch (type) {
            case 21: // white robe
            case 33: // knight
            case 29: // barbarian
            case 32: // freya
            case 27: // black robe
                return 80;
            case 2:  // stone
                return 60;
            case 3:  // fire
                return 60;
            case 4:  // water
                return 60;
            case 41:
                return 60;
            case 1: // zombie green
            case 6: // ogre
            case 7: // orc
            case 13: // fire dragon
            case 14: // air dragon
            case 12: // swamp thing
                return 30;
        }
        return 0;
    }

    /**
     * Types not listed get 700. Type 23 has the lowest value, 410, and the codes 12, 24, 25, 44
     * and 45 share the highest, 830.
     */
    public static int getCooldown(byte type) {
        switch (type) {
            case 0:
            case 1:
            case 6:
            case 16:
            case 18:
            case 29:
                return 660;
            case 2:
            case 3:
            case 4:
            case 7:
            case 21:
            case 27:
            case 33:
            case 43:
                return 750;
            case 5:
            case 13:
            case 14:
            case 15:
            case 17:
            case 37:
            case 38:
            case 41:
            case 46:
                return 580;
            case 12:
            case 24:
            case 25:
            case 44:
            case 45:
                return 830;
            case 23:
                return 410;
        }
        return 700;
    }

    /**
     * Returns 480 for the six codes 23–25 and 44–46, in whatever order they are listed, and 120
     * for every other type.
     */
    public static int getPadding(byte type, byte variant) {
        switch (type) {
            case 23:
            case 24:
            case 25:
            case 46:
            case 45:
            case 44:
                return 480;
        }
        return 120;
    }

    /**
     * Returns 0 for the six codes 23–25 and 44–46. Every other type, including unknown codes, gets
     * -1, so a negative result marks a type outside that group.
     */
    public static int getFlagValue(byte type, int level) {
        switch (type) {
            case 23:
            case 24:
            case 25:
            case 44:
            case 45:
            case 46:
                return 0;
        }
        return -1;
    }

    /**
     * Sorts types into three buckets: 1 for 2, 3, 4 and 7; 2 for 6, 13 and 14; and 0 for
     * everything else, including unknown codes.
     */
    public static int getCategory(byte type) {
        switch (type) {
            case 2:
            case 3:
            case 4:
            case 7:
                return 1;
            case 6:
            case 13:
            case 14:
                return 2;
        }
        return 0;
    }

    /**
     * Returns 60 for types 3, 13 and 41 and 30 for types 7, 2 and 6, each in its own case. Every
     * other type gets 0.
     */
    public static int getDelay(byte type) {
        switch (type) {
            case 3:
                return 60;
            case 7:
                return 30;
            case 2:
                return 30;
            case 6:
                return 30;
            case 13:
                return 60;
            case 41:
                return 60;
        }
        return 0;
    }

    /**
     * The first group of six codes returns 30, types 12 and 4 return 60, and every other type
     * returns 0.
     */
    public static int getDuration(byte type) {
        switch (type) {
            case 1: // zombie green
            case 0: // zombie red
            case 16: // zombie pink
            case 6: // ogre
            case 15: // mummy
            case 2: // stone golem
                return 30;
            case 12: // swamp thing
            case 4: // water golem
                return 60;
        }
        return 0;
    }

    /**
     * Only type 14 returns 60. Codes 3, 17, 5, 6, 4, 15, 18 and 12 all return 30, spread over four
     * separate case groups, so a change to one group leaves the rest as they are. Any other type
     * gives 0.
     */
    public static int getInterval(byte type) {
        switch (type) {
            case 3:
                return 30;
            case 17:
            case 5:
            case 6: // ogre
                return 30;
            case 14:
                return 60;
            case 4:
            case 15:
            case 18:
                return 30;
            case 12:
                return 30;
        }
        return 0;
    }

    /**
     * Type 17 returns 800, well above every other value. Type 6 returns 180, types 13 and 14
     * return 200, and the large group returns 130. All unlisted types fall through to 150.
     */
    public static int getWeight(byte type) {
        switch (type) {
            case 6: // ogre
                return 180;
            case 13: // fire dragon
            case 14: // air dragon
                return 200;
            case 41:
            case 7:
            case 5: // skeleton
            case 3:
            case 0: // zombie red
            case 1: // zombie green
            case 18: // skeleton sword
            case 15: // mummy
            case 2: // stone golem
            case 16: // zombie pink
            case 4:
            case 12: // swamp thing
                return 130;
            case 17: // skeleton
                return 800;

        }
        return 150; // stan, freya, monk
    }

    /**
     * Returns the range already passed through square, for example square(900) = 810000 and the
     * default square(1000) = 1000000, both well inside int range. Because the value is squared, it
     * lines up with a squared distance, not a plain one.
     */
    public static int getSquaredSightRange(byte type) {
        switch (type) {
            case 0: // zombie red
            case 1: // zombie green
            case 16: // zombie pink
            case 5: // skeleton
            case 18: // skeleton sword
            case 12:
            case 15: // mummy
            case 17: // skeleton bow
                return square(900);
            case 2:
            case 3:
            case 4:
                return square(700);
            case 34: // chicken
                return square(200);
            case 35:
            case 36:
                return square(600);
            case 39: // pig
            case 40: // sheep
                return square(200);
            case 41:
                return square(500);
        }
        return square(1000);
    }

    /**
     * Most cases pass a base to scaleLinear, so health runs from the base at level 1 up to about
     * 2.1 times the base at level 60. For example, type 6 (base 500) at level 30 gets (29/59 * 1.1
     * + 1) * 500 ≈ 770. The six codes 23–25 and 44–46 return a flat 200 at any level, and unlisted
     * types use base 500.
     */
    public static int getScaledHealth(byte type, int level) {
        switch (type) {
            case 6: // ogre
                return scaleLinear(level, 500);
            case 7: // orc
                return scaleLinear(level, 300);
            case 2: // stone
            case 3:
            case 4:
                return scaleLinear(level, 400);
            case 17: // skeleton bow
            case 5: // skeleton
                return scaleLinear(level, 90);

            case 1: // zombie green
            case 16:
                return scaleLinear(level, 200);
            case 12: // swamp thing
                return scaleLinear(level, 200);
            case 0: // zombie red
            case 15: // mummy
                return scaleLinear(level, 150);
            case 18: // skeleton sword
                return scaleLinear(level, 150);
            case 13: // firedragon
            case 14: // airdragon
                return scaleLinear(level, 1500);

            case 29: // barbarian
            case 33: // knight
                return scaleLinear(level, 400);
            case 27: // black mage
            case 21: // mage
            case 32: // freya
                return scaleLinear(level, 300);
            case 43: // pirate
                return scaleLinear(level, 300);

            case 23:
            case 24:
            case 25:
            case 44:
            case 45:
            case 46:
                return 200;

            case 34: // chicken
            case 35: // rabbit
                return scaleLinear(level, 10);
            case 37: // wolf
            case 38: // wolf
                return scaleLinear(level, 200);
            case 39: // pig
                return scaleLinear(level, 40);
            case 40: // sheep
                return scaleLinear(level, 40);

            case 36: // deer
                return scaleLinear(level, 200);
            case 41: // spider red
                return scaleLinear(level, 300);

        }
        return scaleLinear(level, 500);
    }

    /**
     * For types 2, 3, 4 and 41 the bonus is 0 below level 20 and then jumps to level * 4, so level
     * 19 gives 0 and level 20 gives 80. Codes 21, 23, 24, 25, 27, 44, 45 and 46 get a flat 200.
     * Types 13 and 14 get level * 5 with no clamping, so level 100 gives 500. All others get 0.
     */
    public static int getBonus(byte type, int level) {
        switch (type) {
            case 2: // stone golem
            case 3: // fire golem
            case 4: // water golem
            case 41: // spider
                return level < 20 ? 0 : level * 4;
            case 21: // mage
            case 23: // stan
            case 24: // stan axe
            case 25: // stan sword
            case 27: // black mage
            case 45: // stan staff
            case 44: // stan club
            case 46: // stan bow
                return 200;
            case 13: // firedragon
            case 14: // airdragon
                return level * 5;
        }
        return 0;
    }

    /**
     * Uses scaleSteep, which grows much faster than scaleLinear: from the base at level 1 to about
     * 4.85 times the base at level 60. A type with base 25 therefore ranges from 25 to 121. The
     * five codes 24, 25, 44, 45 and 46 return 0 at every level, while code 23 is not in that case
     * and takes the default base 40.
     */
    public static int getScaledRange(byte type, int level) {
        switch (type) {
            case 0: // zombie red
            case 1: // zombie green
            case 16: // zombie pink
            case 18: // skeleton sword
            case 15: // mummy
                return scaleSteep(level, 25);
            case 2: // stone
            case 3:
            case 4: // water
                return scaleSteep(level, 45);
            case 7: //orc
            case 43: // pirate
                return scaleSteep(level, 40);
            case 12: // swamp thing
            case 37: // wolf brown
            case 38: // wolf grey
                return scaleSteep(level, 35);
            case 17: // skeleton bow
            case 5:
            case 41: // spider red
                return scaleSteep(level, 20);
            case 6:
            case 13: // fire dragon
            case 14: // air dragon
                return scaleSteep(level, 50);
            case 24:
            case 25:
            case 44:
            case 45:
            case 46:
                return 0;
        }
        return scaleSteep(level, 40);
    }

    /**
     * Returns 1200 (20 * 60) for the first group, 240 (4 * 60) for the six codes 23–25 and 44–46,
     * and 60 for every other type, so all three results are multiples of 60.
     */
    public static int getTimeout(byte type, byte variant) {
        switch (type) {
            case 21: // white mage
            case 27: // black mage
            case 29: // barbarian
            case 32: // freya
            case 33: // knight
            case 43: // pirate
                return 20 * 60;
            case 23:
            case 24:
            case 25:
            case 44:
            case 45:
            case 46:
                return 4 * 60; // stan
        }
        return 60; // default
    }

    /**
     * Clamps the level to 1..60 first, so 0 or a negative level acts as 1 and anything above 60
     * acts as 60. Worked example: level 30 gives d = 29/59 ≈ 0.4915, then 0.4915 * 3.85 + 1 ≈
     * 2.892. With base 40 the product 115.7 is truncated by the int cast to 115.
     */
    private static int scaleSteep(int level, int base) {
        if (level > 60) level = 60;
        else if (level < 1) level = 1;
        float d = ((float) level - 1) / 59f; // range 0 to 1
        return (int) ((d * 1.1f * 3.5f + 1.0f) * base); // added up to 110%, multiplied with 3.5
    }

    // frame counts per animation state, indexed by creature type
    public final static int[][] directionFrames = new int[48][];

    static {
        // These rows are filled once when the class initializes, before any method can read them.
        // The array has 48 rows, indexed 0 through 47. Rows 8, 9, 10, 11 and 19 are never assigned
        // and stay null, and a type outside 0..47 throws ArrayIndexOutOfBoundsException. Each
        // assigned row has 12 entries, one for each getAnimationName index, so column 1 is walking
        // and column 9 is running. Column 0 is 1 in every row, and a 0 marks a state that type has
        // no frames for.
        directionFrames[0] = new int[]{1, 8, 11, 9, 9, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[1] = new int[]{1, 8, 11, 9, 9, 0, 0, 0, 0, 0, 0, 0};

        directionFrames[2] = new int[]{1, 8, 13, 9, 17, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[3] = new int[]{1, 8, 13, 9, 17, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[4] = new int[]{1, 8, 13, 9, 17, 0, 0, 0, 0, 0, 0, 0};

        directionFrames[16] = new int[]{1, 8, 10, 8, 9, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[17] = new int[]{1, 8, 13, 6, 9, 0, 0, 0, 0, 8, 0, 0};
        directionFrames[18] = new int[]{1, 8, 10, 6, 9, 0, 0, 0, 0, 8, 0, 0};

        directionFrames[5] = new int[]{1, 8, 10, 7, 9, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[23] = new int[]{1, 8, 9, 7, 9, 0, 0, 0, 0, 8, 0, 0};
        directionFrames[24] = new int[]{1, 8, 13, 7, 9, 0, 0, 0, 0, 8, 0, 0};
        directionFrames[25] = new int[]{1, 8, 13, 7, 9, 0, 0, 0, 0, 8, 0, 0};

        directionFrames[44] = new int[]{1, 9, 13, 7, 9, 0, 0, 0, 0, 8, 0, 0};
        directionFrames[45] = new int[]{1, 8, 13, 7, 9, 0, 0, 0, 0, 8, 0, 0};
        directionFrames[46] = new int[]{1, 8, 11, 7, 9, 0, 0, 0, 0, 8, 0, 0};

        directionFrames[6] = new int[]{1, 8, 11, 9, 11, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[7] = new int[]{1, 8, 13, 9, 13, 0, 0, 0, 0, 8, 0, 0};
        directionFrames[15] = new int[]{1, 8, 10, 6, 11, 0, 0, 0, 0, 8, 0, 0};
        directionFrames[12] = new int[]{1, 8, 12, 8, 13, 0, 0, 0, 0, 8, 0, 0};
        directionFrames[13] = new int[]{1, 9, 9, 6, 11, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[14] = new int[]{1, 8, 9, 6, 11, 0, 0, 0, 0, 0, 0, 0};
        // Rows 21 and 27 are the only rows with a non-zero magic_spelling column (index 10),
        // holding 13 frames each.
        directionFrames[21] = new int[]{1, 8, 13, 9, 13, 9, 0, 0, 0, 0, 13, 0};
        directionFrames[27] = new int[]{1, 8, 13, 9, 13, 9, 0, 0, 0, 0, 13, 0};

        // These seven rows fill only the stopped, walking and talking columns, with no attack,
        // been_hit or disintegrate frames. Row 26 also has 0 walking frames.
        directionFrames[20] = new int[]{1, 8, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0};
        directionFrames[22] = new int[]{1, 8, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0};
        directionFrames[26] = new int[]{1, 0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0};
        directionFrames[28] = new int[]{1, 8, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0};
        directionFrames[30] = new int[]{1, 8, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0};
        directionFrames[31] = new int[]{1, 9, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0};
        directionFrames[42] = new int[]{1, 8, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0};

        directionFrames[29] = new int[]{1, 8, 10, 8, 11, 9, 0, 0, 0, 8, 0, 0};
        directionFrames[32] = new int[]{1, 8, 13, 9, 11, 9, 0, 0, 0, 0, 0, 0};
        directionFrames[33] = new int[]{1, 8, 13, 9, 9, 8, 0, 0, 0, 0, 0, 0};

        // None of rows 34, 35, 36, 39 and 40 have attack or been_hit frames. Row 34 uses the
        // flying and eating columns (6 and 8), and rows 36, 39 and 40 also have eating frames.
        // Rows 37 and 38 do include attack and been_hit.
        directionFrames[34] = new int[]{1, 8, 0, 0, 7, 0, 4, 0, 9, 0, 0, 0};
        directionFrames[35] = new int[]{1, 8, 0, 0, 9, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[36] = new int[]{1, 8, 0, 0, 11, 0, 0, 0, 13, 0, 0, 0};
        directionFrames[37] = new int[]{1, 8, 9, 9, 9, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[38] = new int[]{1, 8, 9, 9, 9, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[39] = new int[]{1, 8, 0, 0, 5, 0, 0, 0, 13, 0, 0, 0};
        directionFrames[40] = new int[]{1, 8, 0, 0, 7, 0, 0, 0, 8, 0, 0, 0};

        directionFrames[41] = new int[]{1, 8, 9, 9, 11, 0, 0, 0, 0, 0, 0, 0};
        directionFrames[43] = new int[]{1, 9, 13, 7, 11, 0, 0, 0, 0, 0, 0, 0};

        // Row 47 holds only the single stopped frame and 7 flying frames. Its walking column is 0.
        directionFrames[47] = new int[]{1, 0, 0, 0, 0, 0, 7, 0, 0, 0, 0, 0};
    }

    /**
     * The product is an int, so it wraps once the magnitude of x exceeds 46340. The calls in this
     * class pass values from 200 to 1000.
     */
    public static int square(int x) {
        return x * x;
    }

    /**
     * Clamps the level to 1..60 in the same way as scaleSteep, so level 1 returns the base and
     * level 60 returns about 2.1 times the base. Example: level 60 with base 300 gives (1 * 1.1 +
     * 1) * 300 = 630. Level 1 gives exactly 300, and level 0 is raised to 1 and also gives 300.
     */
    private static int scaleLinear(int level, int base) {
        if (level > 60) level = 60;
        else if (level < 1) level = 1;
        float d = ((float) level - 1) / 59f; // range 0 to 1
        return (int) ((d * 1.1f + 1.0f) * base); // added up to 110%
    }

}
