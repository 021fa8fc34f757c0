package es.renredor.game.gameobjects.skills;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.PlaySoundEvent;
import es.renredor.game.events.ScheduleEvent;
import es.renredor.game.skill.Skill;
import es.renredor.util.SoundManager;
import es.renredor.util.tmx.TmxTileset;

/**
 * Buff that follows skill.target. It fills one effect slot on creation and clears that slot when
 * it expires or the target dies, unless a later cast of the same skill holds it by then.
 */
public class AuraSkill extends SkillObject {
    private int remainingTime;

    public AuraSkill(final Skill skill) {
        super(skill.target.getPosX(), skill.target.getPosY(), skill);
        // graphics
        final TmxTileset tileset = new TmxTileset("graphics/gameobjects/skills/aura_small.png", 64, 64, 0);
        initSprite(tileset, true);
        // play sound
        RenredorApplication.postEvent(PlaySoundEvent.obtain(SoundManager.AURA, skill.target.getPosX(), skill.target.getPosY()));
        // enable buff
        switch (skill.type) {
            // Only types 1, 5, 9 and 13 fill a slot. Other types show the aura with no buff. The
            // switch in update must map the same types to the same slots.
            case 1: {
                skill.target.armorEffect = skill;
                break;
            }
            case 5: {
                skill.target.frostEffect = skill;
                break;
            }
            case 9: {
                skill.target.poisonEffect = skill;
                break;
            }
            case 13: {
                skill.target.burnEffect = skill;
                break;
            }
        }
        // activate for a while
        remainingTime = skill.getEffectAmount();
        setLayer((byte) -1);
    }

    @Override
    public void update(
        final BaseGame game,
        final long milis) {
        super.update(game, milis);
        // remainingTime starts at the cost amount and counts down in the same milliseconds as
        // milis. A cost amount of 3000 lasts about 3 s.
        remainingTime -= milis;
        // Re-centre on the target every frame before the expiry check.
        setPosition(skill.target.getPosX(), skill.target.getPosY());
        if (remainingTime <= 0 || !skill.target.isAlive()) {
            // Removal is only scheduled, so the slot is still cleared in this same update.
            game.addEvent(new ScheduleEvent(getId()));
            // A later cast of the same skill holds the slot now and clears it when it ends.
            if (skill.getBehaviour() != this) return;
            // disable buff
            switch (skill.type) {
                case 1: {
                    skill.target.armorEffect = null;
                    break;
                }
                case 5: {
                    skill.target.frostEffect = null;
                    break;
                }
                case 9: {
                    skill.target.poisonEffect = null;
                    break;
                }
                case 13: {
                    skill.target.burnEffect = null;
                    break;
                }
            }
        }
    }
}
