/*
 * Holds one skill's identity and live numbers: its icon tile, tier, cost, power, effect, cooldown
 * and level progress. The constructor seeds the numbers from UnitStats at level 1 and builds a
 * tinted display sprite, and load later overwrites them from a ByteBuffer. Casting goes through
 * canCast and then castOn, which restarts the cooldown and builds a behaviour entity chosen by
 * type. tickCooldown runs that cooldown down, and canCast and getCooldownFraction read it.
 */
package es.renredor.game.skill;

import com.pririlin.renredor.shared.objects.UnitStats;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.RemoveObjectEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.game.gameobjects.skills.AuraSkill;
import es.renredor.game.gameobjects.skills.ExplosionSkill;
import es.renredor.game.gameobjects.skills.GlowingBallSkill;
import es.renredor.game.gameobjects.skills.NetSkill;
import es.renredor.game.gameobjects.skills.ProjectileSkill;
import es.renredor.gui.render.SkillColor;
import es.renredor.gui.render.TextureManager;

import java.nio.ByteBuffer;

public class Skill {
    public final byte type;
    public final short iconTileId;
    public final byte tier;
    private final int nameId;
    private final boolean passive;
    public Character target;
    private int progress;
    private int startValue;
    private int endValue;
    private int power;
    private int effectValue;
    private int manaCost;
    private int price;
    private boolean active;
    /**
     * Starts at -1 until the first load. isUnlocked treats -1 and 0 as locked, and load uses -1 to
     * skip the level-up toast.
     */
    private byte level;
    private int cooldown;
    /**
     * Remaining cooldown: castOn sets it to cooldown, tickCooldown reduces it, and it may end
     * below zero.
     */
    private int cooldownTicks;
    private SkillColor display;
    private GameEntity behaviour;

    Skill(final byte type, final short iconTileId, final byte tier, final int nameId, final boolean passive) {
        this.progress = 0;
        this.startValue = 0;
        this.endValue = 0;
        this.power = 0;
        this.effectValue = 0;
        this.manaCost = 0;
        this.price = 0;
        this.active = false;
        this.level = -1;
        this.type = type;
        this.iconTileId = iconTileId;
        this.nameId = nameId;
        this.tier = tier;
        this.passive = passive;
        // Seeds the stats for level 1. cooldownTicks keeps its default of 0, so a new skill passes
        // the cooldown part of canCast at once.
        this.manaCost = UnitStats.baseCapacity(this.type, 1);
        this.power = UnitStats.scaledHitPoints(this.type, 1);
        this.effectValue = UnitStats.levelScaledValue(this.type, 1);
        this.cooldown = UnitStats.levelScaledLimit(this.type, 1);
        this.loadIcon();
    }

    public final int getPower() {
        return this.power;
    }

    public final void setProgress(final int progress) {
        this.progress = progress;
    }

    /**
     * Subtracts the elapsed time only while ticks remain, so an overshoot stays negative: 30 ticks
     * left and a time of 50 leave -20, and later calls leave it there.
     */
    public void tickCooldown(final long time) {
        if (this.cooldownTicks > 0) {
            this.cooldownTicks -= time;
        }
    }

    public void setupBehaviour(final BaseGame game, final double x, final double y) {
        // Types 0 to 15 are grouped by type mod 4: 0 is projectile, 1 aura, 2 explosion and 3
        // glowing ball; type 26 is the net.
        switch (this.type) {
            case 0:
            case 4:
            case 8:
            case 12: {
                this.behaviour = new ProjectileSkill(x, y, this);
                break;
            }
            case 1:
            case 5:
            case 9:
            case 13: {
                this.behaviour = new AuraSkill(this);
                break;
            }
            case 2:
            case 6:
            case 10:
            case 14: {
                this.behaviour = new ExplosionSkill(x, y, this);
                break;
            }
            case 3:
            case 7:
            case 11:
            case 15: {
                this.behaviour = new GlowingBallSkill(x, y, this, game);
                break;
            }
            case 26: {
                this.behaviour = new NetSkill(x, y, this);
                break;
            }
            default: {
                // Unmatched types clear the previous behaviour and return before any event is
                // posted.
                this.behaviour = null;
                return;
            }
        }
        // Reached only after a case has built a behaviour, so the posted RemoveObjectEvent never
        // carries null.
        RenredorApplication.postEvent(new RemoveObjectEvent(this.getBehaviour()));
    }

    /**
     * Target and cooldown are stored before setupBehaviour, so a behaviour built from this skill
     * can read the new target, and canCast already reports the skill as cooling down.
     */
    public final void castOn(final BaseGame game, final Character target, final double x, final double y) {
        this.target = target;
        this.active = false;
        ++this.progress;
        this.cooldownTicks = this.cooldown;
        this.setupBehaviour(game, x, y);
    }

    public void setDisplay(final SkillColor display) {
        (this.display = display).visible = true;
    }

    public final void setActive(final boolean active) {
        this.active = active;
    }

    /**
     * Ready when cooldownTicks is zero or below, the character has at least manaCost energy, and
     * the character is alive.
     */
    public final boolean canCast(final Character character) {
        // Checks energy against the mana cost, not against the effect value.
        return this.cooldownTicks <= 0 && character.getEnergy() >= this.manaCost && character.isAlive();
    }

    /**
     * Reads one byte then eight ints, 33 bytes in this fixed order, in the buffer's own byte
     * order; a shorter buffer makes ByteBuffer throw BufferUnderflowException. It always returns
     * true.
     */
    public final boolean load(final ByteBuffer buffer) {
        final byte previousLevel = this.level;
        this.level = buffer.get();
        this.progress = buffer.getInt();
        this.startValue = buffer.getInt();
        this.endValue = buffer.getInt();
        this.price = buffer.getInt();
        this.manaCost = buffer.getInt();
        this.power = buffer.getInt();
        this.effectValue = buffer.getInt();
        this.cooldown = buffer.getInt();
        // Toasts only on a real level-up after the first load: -1 to 2 shows none, 2 to 3 shows
        // one, and a drop or an equal level shows none.
        if (this.level > previousLevel && previousLevel != -1 && this.level > 1) {
            RenredorApplication.showToast(this.getName() + " " + RenredorApplication.getContext().getString(R.string.on_level) + " " + this.level + ".", this.iconTileId);
        }
        return true;
    }

    public final int getEffectValue() {
        return this.effectValue;
    }

    public final int getManaCost() {
        return this.manaCost;
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final int getProgress() {
        return this.progress;
    }

    public int getPrice() {
        return this.price;
    }

    public void loadIcon() {
        // Picks a texture and frame size by the same type groups as setupBehaviour. Types with no
        // case leave display as it was, which is null in a new skill.
        switch (this.type) {
            case 0:
            case 4:
            case 8:
            case 12: {
                this.setDisplay(new SkillColor().setTexture(TextureManager.getTexture("graphics/gameobjects/skills/projectile.png"), 64, 64));
                break;
            }
            case 1:
            case 5:
            case 9:
            case 13: {
                this.setDisplay(new SkillColor().setTexture(TextureManager.getTexture("graphics/gameobjects/skills/aura_small.png"), 64, 48));
                break;
            }
            case 2:
            case 6:
            case 10:
            case 14: {
                this.setDisplay(new SkillColor().setTexture(TextureManager.getTexture("graphics/gameobjects/skills/explosion.png"), 64, 64));
                this.getDisplay().setFrame(10);
                break;
            }
            case 3:
            case 7:
            case 11:
            case 15: {
                this.setDisplay(new SkillColor().setTexture(TextureManager.getTexture("graphics/gameobjects/skills/glowing_ball.png"), 32, 32));
                break;
            }
            case 26: {
                this.setDisplay(new SkillColor().setTexture(TextureManager.getTexture("graphics/gameobjects/skills/netammo_swinging.png"), 32, 32));
                break;
            }
        }
        // Tints by tier 1 to 4. SkillFactory gives every type without a texture case tier 0, which
        // matches no case here, so getDisplay is not dereferenced for them.
        switch (this.tier) {
            case 1: {
                this.getDisplay().color = SkillColor.AIR;
                break;
            }
            case 2: {
                this.getDisplay().color = SkillColor.WATER;
                break;
            }
            case 3: {
                this.getDisplay().color = SkillColor.FIRE;
                break;
            }
            case 4: {
                this.getDisplay().color = SkillColor.POISON;
                break;
            }
        }
    }

    public final boolean isUnlocked() {
        return this.level > 0;
    }

    public int getProgressPercent() {
        // Share of the way from startValue to endValue, truncated: start 100, end 300 and progress
        // 150 give 100 / 200 * 50 = 25.
        return (int) (100.0 / (this.endValue - this.startValue) * (this.progress - this.startValue));
    }

    public float getCooldownFraction() {
        // Fraction of the cooldown elapsed: cooldown 200 with 50 ticks left gives 0.75. A ready
        // skill or a zero cooldown returns 1.0 without dividing.
        return (this.cooldownTicks > 0 && this.cooldown > 0) ? (1.0f - 1.0f / this.cooldown * this.cooldownTicks) : 1.0f;
    }

    public String getName() {
        return RenredorApplication.getArrayString(this.nameId, 0);
    }

    public String getDescription() {
        return RenredorApplication.getArrayString(this.nameId, 1);
    }

    public int getEffectAmount() {
        return this.effectValue;
    }

    public boolean isPassive() {
        return this.passive;
    }

    public SkillColor getDisplay() {
        return this.display;
    }

    public GameEntity getBehaviour() {
        return this.behaviour;
    }
}
