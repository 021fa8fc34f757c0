/*
 * Stationary blast that plays a one-shot animation. On every update until that animation finishes,
 * it damages hostile characters near its centre, scaling the damage to the frame time, and then
 * schedules its own removal.
 */
package es.renredor.game.gameobjects.skills;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.PlaySoundEvent;
import es.renredor.game.events.ScheduleEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.game.skill.Skill;
import es.renredor.util.SoundManager;
import es.renredor.util.tmx.TmxTileset;

public class ExplosionSkill extends SkillObject {
    public ExplosionSkill(final double posX, final double posY, final Skill source) {
        super(posX, posY, source);
        // graphics
        final TmxTileset tileset = new TmxTileset("graphics/gameobjects/skills/explosion.png", 64, 64, 0);
        // Caps the animation at gid 20; with repeat off in initSprite, the finished animation is
        // what ends the blast.
        tileset.lastGid = 20;
        initSprite(tileset, false);
        // play sound
        RenredorApplication.postEvent(PlaySoundEvent.obtain(SoundManager.EXPLOSION, posX, posY));
        // drawing layer
        setLayer((byte) 1);
    }

    @Override
    public void update(
        final BaseGame game,
        final long milis) {
        super.update(game, milis);
        if (animation.isFinished()) {
            game.addEvent(new ScheduleEvent(getId()));
        } else {
            // Damage per update is power per second times elapsed milliseconds, truncated: power
            // 500 over 16 ms gives 8, while power 50 over 16 ms gives 0.8 and so 0.
            final int skillEffect = (int) ((skill.getPower() / 1_000.0d) * milis);
            // damage hostile characters in range
            for (int i = 0; i < game.objects.size; i++) {
                final GameEntity g = game.objects.items[i];
                if (null != g && g.isPressed() && g instanceof Character) {
                    final Character c = (Character) g;
                    // check if hostile and in radius
                    if (skill.target.isHostile(c)) {
                        // Radius 120 is passed to isWithin together with its square, 14400.
                        final double r = 12.0d * 10.0d;
                        if (c.isWithin(getPosX(), getPosY(), r, r * r)) {
                            // skill.target is named as the attacker, so hits are credited to it;
                            // hits repeat on each update while the character stays in range.
                            c.receiveAttack(skill.target, skillEffect, skill.tier, false);
                            // freeze target
                            if (skill.type == 6) {
                                // Stun and poison scale with frame time: 16 ms gives 20 * 16 = 320.
                                c.applyStun((int) (20L * milis));
                            } else if (skill.type == 14) {
                                c.poison((int) (20L * milis));
                            }
                        }
                    }
                }
            }
        }
    }
}
