/*
 * Static lookup tables keyed by a unit type byte, with no shared state. Three of the four methods
 * group types 0 to 15 by remainder modulo 4 and add special cases such as 26. levelScaledLimit
 * calls levelScaledValue for the 1/5/9/13 group.
 */
package com.pririlin.renredor.shared.objects;

public class UnitStats {

    /**
     * The level argument is unused, so capacity depends on type alone. Types 20 to 25 give 0, and
     * any unlisted type, negatives included, falls to the default of 100, the same as the
     * 3/7/11/15 group.
     */
    public static int baseCapacity(byte type, int level) {
        int baseCapacity = 0;
        switch (type) {
            case 0:
            case 4:
            case 8:
            case 12: {
                baseCapacity = 50;
                break;
            }
            case 1:
            case 5:
            case 9:
            case 13: {
                baseCapacity = 80;
                break;
            }
            case 2:
            case 6:
            case 10:
            case 14: {
                baseCapacity = 110;
                break;
            }
            case 3:
            case 7:
            case 11:
            case 15: {
                baseCapacity = 100;
                break;
            }
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25: {
                baseCapacity = 0;
                break;
            }
            case 26: {
                baseCapacity = 40;
                break;
            }
            default: {
                baseCapacity = 100;
            }
        }
        return baseCapacity;
    }

    /**
     * Grows by 1000 per level from a base set by type; for example, type 3 at level 2 gives 8000 +
     * 2000 = 10000. The 0 and 2 groups and any unlisted type return 0.
     */
    public static int levelScaledValue(byte type, int level) {
        int scaledValue = 0;
        switch (type) {
            case 0:
            case 4:
            case 8:
            case 12: {
                break;
            }
            case 1:
            case 5:
            case 9:
            case 13: {
                scaledValue = 6000 + (level * 1000);
                break;
            }
            case 2:
            case 6:
            case 10:
            case 14: {
                break;
            }
            case 3:
            case 7:
            case 11:
            case 15: {
                scaledValue = 8000 + (level * 1000);
                break;
            }
            case 26: {
                scaledValue = 5000 + (level * 1000);
                break;
            }
        }
        return scaledValue;
    }

    /**
     * Unlisted types return 0 here, unlike baseCapacity's default of 100.
     */
    public static int levelScaledLimit(byte type, int level) {
        int scaledLimit = 0;
        switch (type) {
            case 0:
            case 4:
            case 8:
            case 12: {
                scaledLimit = 2000;
                break;
            }
            case 1:
            case 5:
            case 9:
            case 13: {
                // Keeps the limit exactly 2000 above the value; for example, type 1 at level 3
                // gives 9000 + 2000 = 11000.
                scaledLimit = levelScaledValue(type, level) + 2000;
                break;
            }
            case 2:
            case 6:
            case 10:
            case 14: {
                scaledLimit = 3000;
                break;
            }
            case 3:
            case 7:
            case 11:
            case 15: {
                // Same formula as levelScaledValue, so for this group the limit equals the value.
                scaledLimit = 8000 + (level * 1000);
                break;
            }
            case 26: {
                scaledLimit = 5000;
                break;
            }
        }
        return scaledLimit;
    }

    /**
     * Types that set no base, including groups 1 and 3, type 20 and any unlisted type, keep baseHP
     * at 0 and return 0 at every level.
     */
    public static int scaledHitPoints(byte type, int level) {
        // Hit points grow by 1/29 of the base value for each level above 1:
        int baseHP = 0;
        switch (type) {
            case 0: {
                baseHP = 120;
                break;
            }
            case 1:
            case 5:
            case 9:
            case 13: {
                break;
            }
            case 2: {
                baseHP = 200;
                break;
            }
            case 3:
            case 7:
            case 11:
            case 15: {
                break;
            }
            case 4:
            case 12: {
                baseHP = 100;
                break;
            }
            case 6: {
                baseHP = 160;
                break;
            }
            case 8: {
                baseHP = 130;
                break;
            }
            case 10: {
                baseHP = 220;
                break;
            }
            case 14: {
                baseHP = 160;
                break;
            }
            case 20: {
                break;
            }
        }
        // Integer division truncates the gain per level before it is multiplied; for example, type
        // 0 at level 3 gives 120 + (120/29)*2 = 120 + 4*2 = 128. Level 1 returns the base
        // unchanged, and levels below 1 lower it.
        return (baseHP + (baseHP / 29) * (level - 1));
    }

}
