/*
 * Static lookup that builds a fresh Skill for a type code. Codes 0 to 15 are four kinds in four
 * tiers, with tier equal to type / 4 + 1. Codes 20 to 24 are passive tier-0 weapon skills, 26 is
 * an active tier-0 skill, and every other code yields null.
 */
package es.renredor.game.skill;

import es.renredor.R;

/**
 * Maps each skill type to its fixed icon tile, tier, name array and passive flag.
 */
public class SkillFactory {
    /**
     * Returns a new instance per call, so callers never share cooldown or level state; it returns
     * null for 16 to 19, 25 and any other unlisted code, which callers must check.
     */
    public static final Skill create(final byte type) {
        switch (type) {
            case 0: {
                return new Skill(type, (short) 77, (byte) 1, R.array.skill_projectile_air, false);
            }
            case 1: {
                return new Skill(type, (short) 71, (byte) 1, R.array.skill_aura_protection, false);
            }
            case 2: {
                return new Skill(type, (short) 74, (byte) 1, R.array.skill_explosion_air, false);
            }
            case 3: {
                return new Skill(type, (short) 80, (byte) 1, R.array.skill_sphere_control, false);
            }
            case 4: {
                return new Skill(type, (short) 79, (byte) 2, R.array.skill_projectile_water, false);
            }
            case 5: {
                return new Skill(type, (short) 72, (byte) 2, R.array.skill_aura_slow, false);
            }
            case 6: {
                return new Skill(type, (short) 75, (byte) 2, R.array.skill_explosion_water, false);
            }
            case 7: {
                return new Skill(type, (short) 82, (byte) 2, R.array.skill_sphere_slow, false);
            }
            case 8: {
                return new Skill(type, (short) 78, (byte) 3, R.array.skill_projectile_fire, false);
            }
            case 9: {
                return new Skill(type, (short) 73, (byte) 3, R.array.skill_aura_reflcetion, false);
            }
            case 10: {
                return new Skill(type, (short) 76, (byte) 3, R.array.skill_explosion_fire, false);
            }
            case 11: {
                return new Skill(type, (short) 81, (byte) 3, R.array.skill_sphere_target, false);
            }
            case 12: {
                // Tier 4 icons use tiles 159 to 162 rather than the 71 to 82 range of tiers 1 to
                // 3.
                return new Skill(type, (short) 159, (byte) 4, R.array.skill_projectile_poison, false);
            }
            case 13: {
                return new Skill(type, (short) 161, (byte) 4, R.array.skill_aura_poison, false);
            }
            case 14: {
                return new Skill(type, (short) 160, (byte) 4, R.array.skill_explosion_poison, false);
            }
            case 15: {
                return new Skill(type, (short) 162, (byte) 4, R.array.skill_sphere_poison, false);
            }
            case 20: {
                // The passive flag is true. Skill.loadIcon has no texture case for 20 to 24 and
                // tier 0 gets no tint, so these skills keep a null display.
                return new Skill(type, (short) 208, (byte) 0, R.array.skill_axe, true);
            }
            case 21: {
                return new Skill(type, (short) 210, (byte) 0, R.array.skill_sword, true);
            }
            case 22: {
                return new Skill(type, (short) 209, (byte) 0, R.array.skill_club, true);
            }
            case 23: {
                return new Skill(type, (short) 211, (byte) 0, R.array.skill_staff, true);
            }
            case 24: {
                return new Skill(type, (short) 212, (byte) 0, R.array.skill_bow, true);
            }
            case 26: {
                // Shares the name array of type 15, so it shows the same name and description;
                // tier 0 leaves its net texture untinted.
                return new Skill(type, (short) 186, (byte) 0, R.array.skill_sphere_poison, false);
            }
            default: {
                return null;
            }
        }
    }
}
