/*
 * Weapon equipment that reads range, a speed byte and cooldown after the Equipment fields, then
 * derives attack delay and damage from speed and category through RandomStats. Categories 1 to 5
 * select the name, animation id and sound. Any other category falls back to the sword name,
 * animation -1 and the default sound.
 */
package es.renredor.game.gameobjects.items;

import com.pririlin.renredor.shared.util.RandomStats;

import es.renredor.R;
import es.renredor.util.SoundManager;

import java.nio.ByteBuffer;

public class Weapon extends Equipment {
    /**
     * These fields have no initializers, so the values readFrom sets during Item's constructor
     * survive, and adding an initializer would reset them after reading.
     */
    private int range;
    private int damage;
    private int attackDelay;
    private int cooldown;
    private byte speedLevel;

    public Weapon(ByteBuffer bytes) {
        super(bytes);
    }

    /**
     * Sets the attack speed level and derives the attack delay and damage from it.
     *
     * @param speed the speed in an ordinal representation (0 - 4)
     */
    private void setSpeed(final byte speed) {
        speedLevel = speed;
        // Delay depends only on speed, while damage scales a base of 12 by a multiplier of
        // category and speed and is truncated to int.
        attackDelay = RandomStats.durationFor(speedLevel);
        damage = (int) (12.0F * RandomStats.scaledMultiplier(getCategory(), speedLevel));
    }

    public long getAnimationId() {
        switch (getCategory()) {
            case 1:
                return 21;
            case 2:
                return 20;
            case 3:
                return 22;
            case 4:
                return 23;
            case 5:
                return 24;
        }
        // Categories outside 1 to 5 return -1.
        return -1;
    }

    /**
     * @return the string resource naming the attack speed level.
     */
    public final int getSpeedName() {
        int name;
        // Speed bytes outside 0 to 4 return the error string.
        switch (speedLevel) {
            case 0:
                name = R.string.very_slow;
                break;
            case 1:
                name = R.string.slow;
                break;
            case 2:
                name = R.string.normal;
                break;
            case 3:
                name = R.string.fast;
                break;
            case 4:
                name = R.string.very_fast;
                break;
            default:
                name = R.string.error;
                break;
        }
        return name;
    }

    @Override
    public void readFrom(final ByteBuffer bytes) {
        super.readFrom(bytes);

        // The order must match the stream: a range int, one speed byte, then a cooldown int, and
        // setSpeed relies on the category that Item has already read.
        range = bytes.getInt();
        setSpeed(bytes.get());
        cooldown = bytes.getInt();
    }

    @Override
    public int getNameResource() {
        // Category 1 and any category outside 1 to 5 both give the sword name.
        int name = R.string.sword;
        switch (getCategory()) {
            case 1:
                name = R.string.sword;
                break;
            case 2:
                name = R.string.axe;
                break;
            case 3:
                name = R.string.club;
                break;
            case 4:
                name = R.string.staff;
                break;
            case 5:
                name = R.string.bow;
                break;
        }
        return name;
    }

    public int getRange() {
        return range;
    }

    public int getDamage() {
        return damage;
    }

    public int getAttackDelay() {
        return attackDelay;
    }

    public int getCooldown() {
        return cooldown;
    }

    public int getSoundId() {
        switch (getCategory()) {
            case 1:
                return SoundManager.swordSound;
            case 2:
                return SoundManager.axeSound;
            case 3:
                return SoundManager.clubSound;
            case 4:
                // Staffs and bows share the default sound with unknown categories.
                return SoundManager.defaultSound;
            case 5:
                return SoundManager.defaultSound;
        }
        return SoundManager.defaultSound;
    }
}
