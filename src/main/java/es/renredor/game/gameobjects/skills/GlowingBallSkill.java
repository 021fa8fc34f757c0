package es.renredor.game.gameobjects.skills;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.PlaySoundEvent;
import es.renredor.game.events.ScheduleEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.game.gameobjects.characters.Character.Faction;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.PathBehavior;
import es.renredor.game.skill.Skill;
import es.renredor.util.SoundManager;
import es.renredor.util.tmx.TmxTileset;
import com.pririlin.renredor.shared.util.Geometry;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Latches onto the nearest hostile character and applies a type-specific effect. It lasts
 * skill.getEffectValue() milliseconds or until that character dies.
 */
public class GlowingBallSkill extends SkillObject {
    /**
     * Hostile characters collected once at creation, without the main target. Characters that
     * appear later are never affected.
     */
    private final ArrayList affected;

    /**
     * The target's faction before the type 3 conversion, restored when the ball ends.
     */
    private Faction faction;

    private Character target;

    /**
     * Milliseconds alive, compared against skill.getEffectValue().
     */
    private long elapsed2;

    public GlowingBallSkill(final double posX, final double posY, final Skill skill, final BaseGame game) {
        super(posX, posY, skill);
        // graphics
        final TmxTileset tileset = new TmxTileset("graphics/gameobjects/skills/glowing_ball.png", 32, 32, 0);
        initSprite(tileset, true);
        // play sound
        RenredorApplication.postEvent(PlaySoundEvent.obtain(SoundManager.GLOWING_BALL, posX, posY));
        affected = new ArrayList();
        // collect hostile characters and find the nearest one
        final double r = 5.0d * 100.0d;
        // Starting at Integer.MAX_VALUE makes the first hostile character found become the target.
        double smallestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < game.objects.size; i++) {
            final GameEntity g = game.objects.items[i];
            // instanceof is false for null. No isPressed filter is applied here, so unpressed
            // characters can become the target and join affected.
            if (g instanceof Character) {
                final Character c = (Character) g;
                // check if hostile
                if (skill.target.isHostile(c)) {
                    final double distance = Geometry.distance(getTileX(), getTileY(), c.getTileX(), c.getTileY());
                    if (distance < smallestDistance) {
                        target = c;
                        smallestDistance = distance;
                    }
                    affected.add(c);
                }
            }
        }
        // apply the effect to the nearest hostile character
        if (null != target && target.isPressed()) {
            // Removed so the area loops do not affect the main target twice.
            affected.remove(target);
            switch (skill.type) {
                case 3: {
                    // no effect on targets with a positive crit chance
                    if (target.getCritChance() <= 0) {
                        // flip faction
                        faction = target.getFaction();
                        // The old faction must be saved before it is overwritten. The casts below
                        // require the target to be an NpcCharacter, or a ClassCastException is
                        // thrown.
                        target.setFaction(skill.target.getFaction());
                        ((NpcCharacter) target).setTarget(null);
                        ((NpcCharacter) target).setBehaviour(new PathBehavior(((NpcCharacter) target), skill.target));
                    } else {
                        // With no target, the first update removes the ball without any faction
                        // reset.
                        target = null;
                    }
                    break;
                }
                case 15: {
                    // Poison amount equals the skill's effect value.
                    target.poison(skill.getEffectValue());
                    if (target instanceof MonsterCharacter) {
                        ((MonsterCharacter) target).setTarget(skill.target);
                    }
                    break;
                }
                case 11: {
                    if (target instanceof MonsterCharacter) {
                        ((MonsterCharacter) target).setTarget(skill.target);
                    }
                    // affect nearby characters too
                    final Iterator diter = affected.iterator();
                    while (diter.hasNext()) {
                        final Character c = (Character) diter.next();
                        // Radius 500, squared 250000, measured from the ball's spawn point. Only
                        // monsters without a positive crit chance are turned against the main
                        // target.
                        if (c.isWithin(getPosX(), getPosY(), r, r * r)) {
                            if (c instanceof MonsterCharacter && c.getCritChance() <= 0) {
                                ((MonsterCharacter) c).setTarget(target);
                            }
                        }
                    }
                    break;
                }
                case 7: {
                    // Stun length equals the skill cost, matching the ball's lifetime.
                    target.applyStun(skill.getEffectValue());
                    if (target instanceof MonsterCharacter) {
                        ((MonsterCharacter) target).setTarget(skill.target);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void update(
        final BaseGame game,
        final long milis) {
        super.update(game, milis);
        // remove from world when consumed
        elapsed2 += milis;
        // Cost doubles as lifetime in milliseconds: a cost of 4000 keeps the ball for about 4 s.
        if (null != target && target.isAlive() && elapsed2 < skill.getEffectValue()) {
            setPosition(target.getPosX(), target.getPosY());
            switch (skill.type) {
                case 15: {
                    final double r = 5.0d * 100.0d;
                    // affect nearby characters too
                    final Iterator diter = affected.iterator();
                    while (diter.hasNext()) {
                        final Character c = (Character) diter.next();
                        // Measured around the followed target. This runs every update, so any
                        // unpoisoned character in range is poisoned again each time.
                        if (!c.isPoisoned() && c.isWithin(target.getPosX(), target.getPosY(), r, r * r)) {
                            c.poison(5 * 1_000);
                        }
                    }
                    break;
                }
                case 7: {
                    final double r = 5.0d * 100.0d;
                    // affect nearby characters too
                    final Iterator diter = affected.iterator();
                    while (diter.hasNext()) {
                        final Character c = (Character) diter.next();
                        if (!c.isStunned() && c.isWithin(target.getPosX(), target.getPosY(), r, r * r)) {
                            c.applyStun(5 * 1_000);
                        }
                    }
                    break;
                }
            }
        } else {
            // The faction is only restored when type 3 actually converted the target, which saved
            // its faction. This also runs when the target died.
            if (null != faction) {
                // reset faction
                target.setFaction(faction);
                ((NpcCharacter) target).setDefaultBehavior();
            }
            game.addEvent(new ScheduleEvent(getId()));
        }
    }
}
