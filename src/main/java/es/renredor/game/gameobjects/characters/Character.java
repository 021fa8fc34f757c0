/*
 * Builds an animated game character whose combat stats come from CreatureStats lookups by kind and
 * level, or are later overwritten from a network buffer by readFrom. Each frame, update ticks the
 * attack countdown started by engage, runs the once-per-second updateTimers for stun, poison and
 * regeneration, and ticks the cooldowns of the skills in effects. A landed blow goes through
 * receiveAttack, which applies the defender's effect reactions and defenses and lowers hp through
 * setHp; setHp runs the whole death sequence once hp reaches zero. attackTimer and cooldownTimer
 * use Integer.MAX_VALUE as "no attack pending", and playAnimation resets both outside GPS mode, so
 * callers must arm them after choosing the animation. Subclasses supply loadSprites, which the
 * constructor calls before the first idle animation.
 */
package es.renredor.game.gameobjects.characters;

import com.pririlin.renredor.shared.objects.CreatureStats;
import com.pririlin.renredor.shared.util.RandomStats;
import com.pririlin.renredor.shared.util.StringCodec;
import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.events.PlaySoundEvent;
import es.renredor.game.events.RemoveObjectEvent;
import es.renredor.game.gameobjects.MovingObject;
import es.renredor.game.gameobjects.skills.TargetedStrikeSkill;
import es.renredor.game.skill.Skill;
import es.renredor.gui.render.SkillColor;
import es.renredor.gui.render.TextureManager;
import es.renredor.model.UserSession;
import es.renredor.net.ClientMessages;
import es.renredor.util.Constants;
import es.renredor.util.SoundManager;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * Base class of all characters.
 */
public abstract class Character extends MovingObject {

    public enum Faction
    {
        NEUTRAL,

        MONSTER,

        HUMAN,
    }

    /**
     * Frame time handed to playAnimation for most animations; playAnimation scales it by
     * getSlowFactor.
     */
    protected int actionTicks = 12;

    protected Faction faction = Faction.NEUTRAL;

    /**
     * Placeholder only; the constructor and readFrom overwrite it through setKind.
     */
    private byte kind = 23;
    /**
     * Index of the animation last started by playAnimation, -1 before the first one; isAttacking
     * tests for 3 and flee refuses to act while it is 10.
     */
    protected byte state = -1;
    private byte attackType = 0;
    /**
     * Holds the level given to the constructor or the value read in readFrom, and is sent
     * with the kill event. The starting orientation goes through setDirection instead.
     */
    protected byte level = -1;

    /**
     * rangeSquared is kept equal to range * range in both the constructor and readFrom, so range
     * checks can skip the square root.
     */
    private double rangeSquared = 0;
    private double range = 0;
    private double sightSquared = 0;
    /**
     * Holds the square root of sightSquared truncated to a whole number, e.g. 50 gives 7.0.
     */
    private double sightRange = 0;

    protected int meleeDefense = 0;
    private int attackDamage = 0;
    private int maxHp = 0;
    private int maxEnergy = 0;
    private int speed = 0;
    protected float speedMultiplier = 1.0f;
    /**
     * At field initialisation maxHp is still 0, so hp and energy start at 0 until the constructor
     * fills them to their maximums.
     */
    protected int hp = maxHp;
    protected int energy = maxEnergy;
    private int hpRegen = 0;
    private int mpRegen = 0;
    private int critChance = 0;
    private int pierceDefense = 0;
    private int magicDefense = 0;
    private int specialDefense = 0;
    private int rangedDefense = 0;

    protected int swingSound = SoundManager.SWING_2;

    public Skill frostEffect;
    public Skill poisonEffect;
    public Skill armorEffect;
    public Skill burnEffect;

    protected Character target;
    /**
     * Integer.MAX_VALUE in either timer means no attack is pending; engage arms both and update
     * counts them down in milliseconds.
     */
    protected int attackTimer = Integer.MAX_VALUE;
    protected int cooldownTimer = Integer.MAX_VALUE;
    /**
     * Collects frame time in milliseconds until a full second has passed for updateTimers.
     */
    private int tickAccumulator = 0;
    /**
     * The sign is the state: above zero is poisoned, below zero is debuffed, zero is neither.
     */
    private int statusTimer = 0;
    /**
     * Milliseconds of stun left. updateTimers removes 1000 per tick and clears it once it drops to
     * zero or below, so a 1500 ms stun lasts two ticks.
     */
    private int stunTimer = 0;

    /**
     * Raw Vector whose elements are cast to Skill everywhere they are read.
     */
    private final Vector effects;
    /**
     * One slot per animation index; a slot stays null when loadSprite finds no frames for that
     * action.
     */
    private final SkillColor[] sprites = new SkillColor[12];
    private final int deathEffect;
    private final int attackSound;
    private final int baseAttackTime;
    private final int lifeSteal;
    private final int manaSteal;

    Character(double x, double y, byte kind, byte level) {
        // Chooses a random starting facing in 0..7.
        this(x, y, kind, level, (byte)(Constants.random.nextInt(8)));
    }

    /**
     * @param kind      kind of this character.
     * @param level     level of this character, used to scale its stats.
     * @param facing    orientation this object starts with.
     */
    Character(double x, double y, byte kind, byte level, byte facing) {
        // The superclass is given the sprite id for this kind before any stats are set.
        super(CreatureStats.getSpriteId(kind), x, y);
        setDirection((byte)(facing));
        setKind(kind);

        this.effects = new Vector();

        // set stats
        this.level = level;
        // Every stat below is read from CreatureStats for this kind and, where passed, level; hp
        // and energy then start full.
        speed = CreatureStats.getRadius(kind);
        speedMultiplier = CreatureStats.getSpeedMultiplier(kind);
        meleeDefense = CreatureStats.getFlagValue(kind, level);
        attackDamage = CreatureStats.getScaledRange(kind, level);
        maxHp = CreatureStats.getScaledHealth(kind, level);
        hp = getMaxHp();
        maxEnergy = CreatureStats.getBonus(kind, level);
        energy = getMaxEnergy();

        deathEffect = getDeathEffect(kind);
        attackSound = getAttackSound(kind);
        swingSound = getSwingSound(kind);

        range = CreatureStats.getWeight(kind);
        rangeSquared = range * range;
        sightSquared = CreatureStats.getSquaredSightRange(kind);
        // The root is truncated to int before being stored.
        sightRange = (int)Math.sqrt(sightSquared);

        // Attack timer
        baseAttackTime = CreatureStats.getCooldown(kind);

        critChance = CreatureStats.getCategory(kind);

        // Defenses
        rangedDefense = CreatureStats.getInterval(kind);
        specialDefense = CreatureStats.getDuration(kind);
        pierceDefense = CreatureStats.getDelay(kind);
        magicDefense = CreatureStats.getPauseTime(kind);

        // Regens
        mpRegen = CreatureStats.getPadding(kind, level) / 60;
        hpRegen = CreatureStats.getTimeout(kind, level) / 60;
        attackType = CreatureStats.getDefaultFlag(kind);

        lifeSteal = CreatureStats.getPrice(kind);
        manaSteal = CreatureStats.getExperience(kind);

        // loadSprites must fill the sprite slots before stop, because stop plays the idle
        // animation through playAnimation. Overrides run before subclass field initialisers, so
        // they must not depend on subclass fields.
        setHovered(false);
        loadSprites();

        stop();
    }

    /**
     * @return sound played by playAttackEffect for the given kind.
     */
    private static int getAttackSound(byte kind)
    {
        int attackSound;

        // Runs once in the constructor, so for kinds 0, 1 and 7 the random choice among three
        // sounds is fixed for the life of the object.
        switch (kind)
        {
            case 0:
            case 1:
                switch (Constants.random.nextInt(3))
                {
                    case 0:
                        attackSound = SoundManager.ATTACK_1A;
                        break;

                    case 1:
                        attackSound = SoundManager.ATTACK_1B;
                        break;

                    case 2:
                        attackSound = SoundManager.ATTACK_1C;
                        break;

                    default:
                        attackSound = SoundManager.ATTACK_1C;
                        break;
                }
                break;

            case 37:
            case 38:
                attackSound = SoundManager.ATTACK_4;
                break;

            case 7:
                switch (Constants.random.nextInt(3))
                {
                    case 0:
                        attackSound = SoundManager.ATTACK_3A;
                        break;

                    case 1:
                        attackSound = SoundManager.ATTACK_3B;
                        break;

                    case 2:
                        attackSound = SoundManager.ATTACK_3C;
                        break;

                    default:
                        attackSound = SoundManager.ATTACK_3C;
                        break;
                }
                break;

            case 6:
                attackSound = SoundManager.ATTACK_2;
                break;

            default:
                attackSound = SoundManager.ATTACK_DEFAULT;
                break;
        }

        return attackSound;
    }

    /**
     * Maps a kind to its death sound, played by setHp when hp reaches zero; kinds not listed get
     * the default sound.
     */
    public static int getDeathEffect(byte kind)
    {
        int deathEffect;
        switch (kind)
        {
            case 2:
            case 3:
            case 4:
                deathEffect = SoundManager.DEATH_1;
                break;

            case 5:
                deathEffect = SoundManager.DEATH_2;
                break;

            default:
                deathEffect = SoundManager.DEATH_DEFAULT;
                break;
        }
        return deathEffect;
    }

    /**
     * @return sound played while an attack is winding up.
     */
    public static int getSwingSound(byte kind)
    {
        int swingSound;

        // Kinds 7, 21, 27, 33 and 43 map to the same sound as the default branch.
        switch (kind) {
            case 0:
            case 1:
            case 23:
                swingSound = SoundManager.SWING_2;
                break;

            case 2:
            case 3:
            case 4:
            case 6:
            case 29:
                swingSound = SoundManager.SWING_3;
                break;

            case 5:
            case 41:
                swingSound = SoundManager.SWING_1;
                break;

            case 7:
            case 21:
            case 27:
            case 33:
            case 43:
                swingSound = SoundManager.SWING_DEFAULT;
                break;

            case 37:
            case 38:
                swingSound = SoundManager.SWING_4;
                break;

            default:
                swingSound = SoundManager.SWING_DEFAULT;
                break;
        }

        return swingSound;
    }

    /**
     * Called by update once for each accumulated second and does nothing once the character is
     * dead.
     */
    public final void updateTimers()
    {
        if (isAlive())
        {
            if (isStunned())
            {
                // Clearing the stun once the count crosses zero keeps stunTimer from staying
                // negative.
                stunTimer-=1000;

                if (!isStunned())
                {
                    clearStun();
                }
            }

            if (isPoisoned())
            {
                // The one hp drained per second while poisoned never takes hp below 1.
                if (getHp() > 1)
                {
                    setHp(getHp() - 1);
                }

                // Poison counts down toward zero and debuff counts up toward zero, each clamped at
                // zero. A timer of 2500 goes 1500, 500, 0 over three ticks and drains 3 hp.
                setStatus(Math.max(0, statusTimer - 1000));
            }
            else if (isDebuffed())
            {
                setStatus(Math.min(0, statusTimer + 1000));
            }

            // Hp does not regenerate while poisoned. setHp clamps any overshoot to the maximum.
            if (!isPoisoned() && hp < getMaxHp() && hpRegen != 0)
            {
                setHp(hp + hpRegen);
            }

            if (energy < getMaxEnergy() && mpRegen != 0)
            {
                setEnergy(energy + mpRegen);
            }
        }
    }

    private byte getAttackType() { return attackType; }

    /**
     *  Clears status effects and restores health and energy.
     */
    public void reset()
    {
        stunTimer = 0;
        setStatus(0);

        setLayer((byte) 0);

        setHp(getMaxHp());
        setEnergy(getMaxEnergy());

        stop();
    }

    public void playAttackEffect()
    {
        RenredorApplication.postEvent(PlaySoundEvent.obtain(attackSound, getPosX(), getPosY()));
    }

    /**
     * Stunned characters get 0.66: it shortens animation frame times by multiplication, lowers
     * movement speed, and stretches the attack wind-up in engage by division.
     */
    protected final float getSlowFactor()
    {
        return isStunned() ? 0.66f : 1.0f;
    }

    /**
     * @return TRUE if this Character is poisoned.
     */
    public boolean isPoisoned()
    {
        return statusTimer > 0;
    }

    /**
     * @return TRUE if this Character is has a negative (bad) status effect.
     */
    public boolean isDebuffed()
    {
        return statusTimer < 0;
    }

    /**
     * @return TRUE if this Character is currently in the middle of an attack animation.
     */
    public boolean isAttacking()
    {
        // Animation 3 is the one charge starts.
        return (state == 3 && !animation.isFinished());
    }

    /**
     * @return TRUE if this Character is temporarily unable to move or act.
     */
    public boolean isStunned()
    {
        return stunTimer > 0;
    }

    public void clearStun()
    {
        stunTimer = 0;
    }

    /**
     * @return Vector of active spells associated with this Character.
     */
    public final Vector getEffects()
    {
        return effects;
    }

    /**
     * @return movement speed.
     */
    public float getSpeed()
    {
        return speed * speedMultiplier;
    }

    public float getEffectiveSpeed()
    {
        return getSpeed() * getSlowFactor();
    }

    public float getScaledBaseSpeed()
    {
        return speed * getSlowFactor();
    }

    public final Faction getFaction()
    {
        return faction;
    }

    /**
     * @return TRUE if health is above zero.
     */
    public final boolean isAlive()
    {
        return getHp() > 0;
    }

    /**
     * @return amount of health remaining.
     */
    public final int getHp()
    {
        return hp;
    }

    public final int getEnergy()
    {
        return energy;
    }

    /**
     * @return TRUE if energy is at its maximum.
     */
    public boolean hasFullEnergy()
    {
        // Compares against getCastCost, which returns the maximum energy unless a subclass
        // overrides it.
        return getEnergy() >= getCastCost();
    }

    public boolean isAboveThreshold()
    {
        return getHp() >= getAliveThreshold();
    }

    /**
     * Instantly kills the Character.
     */
    public void kill()
    {
        super.stop();

        for (Skill effect : (Vector<Skill>)effects)
            effect.setActive(false);

        setLayer((byte) -1);
        hp = 0;
        playAnimation((byte) 4, actionTicks);
        animation.forward();
    }

    /**
     * Only drops the four references; the Skill objects stay in effects.
     */
    protected void clearEffects()
    {
        frostEffect = null;
        burnEffect = null;
        armorEffect = null;
        poisonEffect = null;
    }

    /**
     * @return type of Character.
     */
    public final byte getKind()
    {
        return kind;
    }

    /**
     * @return Health HP regenerated per tick.
     */
    public int getHpRegen()
    {
        return hpRegen;
    }

    /**
     * @return Energy MP regenerated per tick.
     */
    public int getMpRegen()
    {
        return mpRegen;
    }

    /**
     * @return maximum energy.
     */
    public int getCastCost()
    {
        return maxEnergy;
    }

    /**
     * @return maximum health.
     */
    public int getAliveThreshold()
    {
        return maxHp;
    }

    /**
     * Linear scan that returns the first skill of the given type, or null when none matches.
     */
    public final Skill findEffect(long type)
    {
        for (int i = 0; i < effects.size(); i++)
        {
            if (((Skill)effects.get(i)).type == type)
            {
                return (Skill)effects.get(i);
            }
        }

        return null;
    }

    /**
     * Switches to the sprite of the given animation and plays it.
     * @param kind  animation to play.
     * @param time  frame time before the slow factor is applied.
     */
    protected final void playAnimation(byte kind, int time)
    {
        state = kind;

        // The compound assignment truncates back to int: 12 * 0.66 = 7.92 becomes 7.
        time *= getSlowFactor();

        if (!Settings.getInstance().isGpsMode())
        {
            attackTimer = cooldownTimer = Integer.MAX_VALUE;
        }

        boolean isMoving = CreatureStats.isMoving((byte)(kind));

        // When the sprite for this animation is already shown, a looping move animation restarts
        // only if its loop start has changed, so repeated move calls in the same facing do not
        // reset it.
        if (sprite.equals(sprites[kind]))
        {
            // The frame range runs from spriteIndex, the frame index times the column count, to
            // startIndex frames further on; with 6 frames, frame index 2 and 6 columns that is 12
            // to 17.
            int startIndex = CreatureStats.directionFrames[this.kind][kind];
            int spriteIndex = getFrameIndex() * getSprite().getColumns();
            int endIndex = startIndex + spriteIndex - 1;

            if (!isMoving || animation.getLoopStart() != spriteIndex)
            {
                animation.start(getSprite(), time, isMoving, spriteIndex, endIndex);
            }
        }
        else
        {
            // The current tint is carried over to the new sprite, and a missing animation falls
            // back to the idle sprite in slot 0.
            float[] color = sprite.color;

            if (sprites[kind] == null)
            {
                sprite = sprites[0];
            }
            else
            {
                sprite = sprites[kind];
            }

            sprite.color = color;

            int startIndex = CreatureStats.directionFrames[this.kind][kind];
            int spriteIndex = getFrameIndex() * getSprite().getColumns();
            int endIndex = startIndex + spriteIndex - 1;

            animation.start(getSprite(), time, isMoving, spriteIndex, endIndex);
        }

        // Updates the frame time even when the animation was not restarted, so a new slow factor
        // takes effect at once.
        if (animation.getFps() != time)
        {
            animation.setFps(time);
        }
    }

    public void setSpeedMultiplier(float x)
    {
        this.speedMultiplier = x;
    }

    /**
     * Attempts to cast the effect of the given type.
     * @param skillType type of the effect to cast.
     * @param x         X position to cast the spell towards.
     * @param y         Y position to cast the spell towards.
     */
    public final void castSpell(BaseGame game, byte skillType, double x, double y)
    {
        Skill skill = findEffect(skillType);
        if (skill != null)
        {
            if (isAlive() && getEnergy() >= skill.getManaCost())
            {
                setEnergy(getEnergy() - skill.getManaCost());

                if (!isMoving())
                {
                    faceToward(x, y);
                    stop();
                }

                skill.castOn(game, this, x, y);
            }
        }
    }

    /**
     * @param platformTime  Amount of time passed with the last frame.
     */
    @Override
    public void update(BaseGame game, long platformTime)
    {
        // Tint priority is poisoned, then stunned, then non-solid; otherwise the existing tint is
        // left unchanged.
        super.update(game, platformTime);

        if (isPoisoned())
        {
            getSprite().color = SkillColor.BUFFED_COLOR;
        }
        else if (isStunned())
        {
            getSprite().color = SkillColor.STUNNED_COLOR;
        }
        else if (!solid)
        {
            getSprite().color = SkillColor.NON_SOLID_COLOR;
        }

        // Subtracting 1000 keeps the remainder, and at most one tick runs per frame: a 2500 ms
        // frame runs one tick and leaves 1500 for the following frames.
        tickAccumulator += platformTime;
        if (tickAccumulator >= 1000)
        {
            updateTimers();
            tickAccumulator -= 1000;
        }

        // The swing sound plays when cooldownTimer runs out, which engage sets to two thirds of
        // the wind-up: 900 ms gives the sound at 600 ms and the hit at 900 ms.
        if (attackTimer != Integer.MAX_VALUE)
        {
            cooldownTimer -= platformTime;
            if (cooldownTimer <= 0)
            {
                RenredorApplication.postEvent(PlaySoundEvent.obtain(swingSound, getPosX(), getPosY()));
                cooldownTimer = Integer.MAX_VALUE;
            }

            attackTimer -= platformTime;
            if (attackTimer <= 0)
            {
                if (getKind() == 46 || getKind() == 17)
                {
                    // these kinds strike through a separate object instead of hitting directly
                    RenredorApplication.postEvent(new RemoveObjectEvent(new TargetedStrikeSkill(this, target, getAttackDamage(), false)));
                }
                else if (target != null)
                {
                    // The range check uses the target's position when the wind-up ends, so a
                    // target that has moved out of range takes no damage.
                    if (isWithin(target.getPosX(), target.getPosY(), range, rangeSquared))
                    {
                        target.receiveAttack(this, getAttackDamage(), getAttackType(), true);
                    }
                }

                // Disarming after the strike means each engage yields at most one hit.
                attackTimer = Integer.MAX_VALUE;
            }
        }

        for (int i = 0; i < effects.size(); i++)
        {
            ((Skill)effects.get(i)).tickCooldown(platformTime);
        }
    }

    public final void setFaction(Faction f)
    {
        faction = f;
    }

    /**
     * @param attacker  Character this Character is being attacked by.
     * @param amount    Amount of damage inflicted.
     * @param type      type of attack.
     * @param glow      TRUE if the hit sound should play.
     */
    public void receiveAttack(Character attacker, int amount, byte type, boolean glow)
    {
        if (isAlive() && attacker.isAlive())
        {
            if (glow)
            {
                RenredorApplication.postEvent(PlaySoundEvent.obtain(SoundManager.HIT, getPosX(), getPosY()));
            }

            // The range used is this character's own. The reflected half is taken before any
            // reduction and carries the poison tier as its type, so a defender whose poison tier
            // equals that type does not reflect it again.
            if (poisonEffect != null && attacker.isWithin(getPosX(), getPosY(), range, rangeSquared))
            {
                if (poisonEffect.tier != type)
                {
                    attacker.receiveAttack(this, amount / 2, poisonEffect.tier, glow);
                    attacker.charge(getPosX(), getPosY());
                }
            }

            if (armorEffect != null)
            {
                // Reduce damage by protection.level %
                amount -= amount / 100 * (armorEffect.getLevel() + 20);
            }

            if (frostEffect != null && attacker.isWithin(getPosX(), getPosY(), range, rangeSquared))
            {
                attacker.applyStun(frostEffect.getEffectValue());
            }

            if (burnEffect != null && attacker.isWithin(getPosX(), getPosY(), range, rangeSquared))
            {
                attacker.poison(burnEffect.getEffectValue());
            }

            // Type 0 uses a jittered melee reduction and types 1 to 4 a percentage defense; any
            // other type passes through unchanged.
            switch (type)
            {
                case 0:
                    amount = RandomStats.jitteredReduction(amount, getMeleeDefense());
                    break;

                case 1:
                    amount = RandomStats.remainingAfterPercent(amount, getRangedDefense());
                    break;

                case 2:
                    amount = RandomStats.remainingAfterPercent(amount, getSpecialDefense());
                    break;

                case 3:
                    amount = RandomStats.remainingAfterPercent(amount, getPierceDefense());
                    break;

                case 4:
                    amount = RandomStats.remainingAfterPercent(amount, getMagicDefense());
                    break;
            }

            // An attack reduced to zero or less changes no hp and triggers neither steal.
            if (amount > 0)
            {
                // Vibrates only when the local account is the defender or the attacker.
                if (getId().equals(UserSession.getAccountId()) || attacker.getId().equals(UserSession.getAccountId()))
                {
                    RenredorApplication.getLocationService().vibrate(60);
                }

                setHp(getHp() - amount);

                if (!isAlive())
                {
                    // setHp has already run the death sequence here, and the isAlive check at the
                    // top keeps this event from being sent twice.
                    ClientMessages.sendKillEvent(attacker.getId(), getId(), getKind(), level, getTileX(), getTileY());
                }

                // The attacker's lifeSteal goes through this character's poison and its manaSteal
                // through this character's applyStun.
                if (attacker.lifeSteal > 0)
                {
                    // Both calls check isAlive, so they have no effect on a character this hit
                    // just killed.
                    poison(attacker.lifeSteal);
                }

                if (attacker.manaSteal > 0)
                {
                    applyStun(attacker.manaSteal);
                }
            }
        }
    }

    /**
     * Reads this Character's state from the buffer.
     * @param buffer  buffer to read from.
     */
    @Override
    public void readFrom(ByteBuffer buffer)
    {
        super.readFrom(buffer);

        setKind(buffer.get());
        level = buffer.get();
        StringCodec.readString(buffer);

        maxHp = buffer.getInt();
        maxEnergy = buffer.getInt();
        // Rounding to the nearest whole per-second amount: 119 / 60 = 1.98 gives 2.
        hpRegen = Math.round((float)buffer.getInt() / 60.0f);
        mpRegen = Math.round((float)buffer.getInt() / 60.0f);

        buffer.getInt();
        buffer.getInt();
        speed = buffer.getInt();

        speedMultiplier = buffer.getFloat();

        pierceDefense = buffer.getInt();
        magicDefense = buffer.getInt();
        rangedDefense = buffer.getInt();
        specialDefense = buffer.getInt();

        attackDamage = buffer.getInt();
        meleeDefense = buffer.getInt();

        range = buffer.getInt();
        rangeSquared = range * range;
    }

    /**
     * @return TRUE if both factions are not neutral and differ.
     */
    public boolean isHostile(Character other)
    {
        return faction != Faction.NEUTRAL && other.getFaction() != Faction.NEUTRAL && faction != other.getFaction();
    }

    public int getPierceDefense()
    {
        return pierceDefense;
    }

    public int getRangedDefense()
    {
        return rangedDefense;
    }

    public int getCritChance()
    {
        return critChance;
    }

    /**
     * An active burn effect adds a flat 50 to magic defense, which also reduces incoming poison in
     * poison.
     */
    public int getMagicDefense()
    {
        int magicDef = magicDefense;
        if (burnEffect != null)
        {
            magicDef += 50;
        }
        return magicDef;
    }

    /**
     * An active frost effect adds a flat 50 to special defense, which also reduces incoming stuns
     * in applyStun.
     */
    public int getSpecialDefense()
    {
        int specialDef = specialDefense;
        if (frostEffect != null)
        {
            specialDef += 50;
        }
        return specialDef;
    }

    public int getMaxHp()
    {
        return maxHp;
    }

    public int getMaxEnergy()
    {
        return maxEnergy;
    }

    public int getAttackDamage()
    {
        return attackDamage;
    }

    public int getMeleeDefense()
    {
        return meleeDefense;
    }

    public byte getLevel()
    {
        return level;
    }


    public double getRange()
    {
        return range;
    }

    public double getRangeSquared()
    {
        return rangeSquared;
    }

    public double getSightRange()
    {
        return sightRange;
    }

    public double getSightSquared()
    {
        return sightSquared;
    }

    /**
     * Engages a Character.
     */
    public void engage(Character target)
    {
        if (isAlive() && attackTimer == Integer.MAX_VALUE)
        {
            super.stop();
            this.target = target;
            faceToward(target.getPosX(), target.getPosY());
            playAnimation((byte) 2, actionTicks);
            attackTimer = (int)(baseAttackTime / getSlowFactor());
            cooldownTimer = (int)(attackTimer / 1.5);
        }
    }

    /**
     * Starts a movement and plays the dash animation, or the move animation if there is none.
     */
    public void moveTo(long time, double startX, double startY, double targetX, double targetY, double velocityX, double velocityY)
    {
        // The dash animation (slot 9) keeps the base frame time; the move animation's frame time
        // is scaled by speedMultiplier.
        if (isAlive())
        {
            super.startMovement(time, startX, startY, targetX, targetY, velocityX, velocityY);

            if (sprites[9] != null)
            {
                playAnimation((byte) 9, actionTicks);
            }
            else
            {
                // The move animation's frame time scales with speedMultiplier: 12 * 1.5 gives 18.
                playAnimation((byte) 1, (int)(actionTicks * speedMultiplier));
            }
        }
    }

    /**
     * Actions with no frames for this kind leave their slot null, and playAnimation then falls
     * back to slot 0. The file name is the kind's sprite path plus the animation name plus ".png".
     */
    protected final void loadSprite(byte action)
    {
        if (CreatureStats.directionFrames[kind][action] > 0)
        {
            String spriteName = CreatureStats.getSpritePath(kind) + CreatureStats.getAnimationName(action)+".png";
            int spriteSize = CreatureStats.getSize(kind, action);

            sprites[action] = new SkillColor();
            sprites[action].setTexture(TextureManager.getTexture(spriteName), spriteSize, spriteSize);
            sprites[action].setXOffset(CreatureStats.getNegativeHalfSize(kind, action));
            sprites[action].setYOffset(CreatureStats.getOffset(kind, action));
        }
    }

    protected void setKind(byte kind)
    {
        this.kind = kind;
    }

    /**
     * moves itself towards the given position.
     */
    public void moveTowards(double xCoord, double yCoord)
    {
        if (isAlive())
        {
            // The speed passed is getEffectiveSpeed, so it drops while stunned.
            super.launchTowards(xCoord, yCoord, getEffectiveSpeed());

            // If Character has dash animation ready, use it
            if (sprites[9] != null)
            {
                playAnimation((byte) 9, actionTicks);
            }
            else
            {
                playAnimation((byte) 1, (int)(actionTicks * speedMultiplier));
            }
        }
    }

    /**
     * moves itself towards the given position at base speed.
     */
    public void moveSlowly(double xCoord, double yCoord)
    {
        // Uses speed without speedMultiplier, scaled only by the stun factor, and always the plain
        // move animation.
        if (isAlive())
        {
            super.launchTowards(xCoord, yCoord, getScaledBaseSpeed());
            playAnimation((byte) 1, actionTicks);
        }
    }

    /**
     * Only turns and plays animation 5; it starts no movement and is skipped while moving or while
     * state is 10.
     */
    public final void flee(double xCoord, double yCoord)
    {
        if (isAlive() && !isMoving() && state != 10)
        {
            faceToward(xCoord, yCoord);
            playAnimation((byte) 5, actionTicks);
        }
    }

    public void setSpeed(int speed)
    {
        this.speed = speed;
    }

    /**
     * Clearing the timers before playAnimation matters in GPS mode, where playAnimation leaves
     * them alone; any pending hit is dropped.
     */
    public void charge(double xCoord, double yCoord)
    {
        if (isAlive())
        {
            faceToward(xCoord, yCoord);
            super.stop();

            attackTimer = cooldownTimer = Integer.MAX_VALUE;
            playAnimation((byte) 3, actionTicks);
        }
    }

    /**
     * @param amount    Positive amount added to the status timer, reduced by magic defense.
     */
    public void poison(int amount)
    {
        if (isAlive() && amount > 0)
        {
            setStatus(RandomStats.reduceByPercent(amount, getMagicDefense()) + statusTimer);
        }
    }

    @Override
    public boolean isBlocking()
    {
        // Only alive Characters block
        return isAlive();
    }

    /**
     * @param amount    Positive amount subtracted from the status timer.
     */
    public void cure(int amount)
    {
        if (isAlive() && amount > 0)
        {
            setStatus(statusTimer - amount);
        }
    }

    protected void setStatus(int statusTimer)
    {
        this.statusTimer = statusTimer;
    }

    /**
     * Stuns a Character for a specified number of ms.
     */
    public void applyStun(int amount)
    {
        if (isAlive() && amount > 0)
        {
            amount = RandomStats.reduceByPercent(amount, getSpecialDefense());
            stunTimer += amount;
        }
    }

    /**
     * @param energy    Amount of energy remaining.
     */
    public void setEnergy(int energy)
    {
        this.energy = Math.max(0, Math.min(getMaxEnergy(), energy));
    }

    /**
     * @param hp        Amount of health remaining.
     */
    public void setHp(int hp)
    {
        this.hp = Math.max(0, Math.min(getMaxHp(), hp));

        if (this.hp <= 0)
        {
            super.stop();

            for (Skill effect : (Vector<Skill>)effects)
            {
                effect.setActive(false);
            }

            setLayer((byte) -1);
            playAnimation((byte) 4, actionTicks);
            RenredorApplication.postEvent(PlaySoundEvent.obtain(deathEffect, getPosX(), getPosY()));
            clearEffects();
        }
    }

    @Override
    public void stop()
    {
        super.stop();
        if (isAlive())
        {
            playAnimation((byte) 0, actionTicks);
        }
    }

    /**
     * Called from the constructor to fill the sprite slots through loadSprite.
     */
    protected abstract void loadSprites();
}
