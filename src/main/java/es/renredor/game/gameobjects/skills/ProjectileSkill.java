/*
 * Built facing its target, it picks one sprite row from that facing and flies at speed 1200. On
 * each update it is removed once it leaves the scene bounds. Otherwise any living hostile
 * character within 100 is attacked and pushed and gets a tier-based status, and removal is
 * scheduled.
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

/**
 * Fast projectile fired from the caster's position. It hits, pushes and stuns or poisons living
 * hostile characters in range, then schedules its own removal.
 */
public class ProjectileSkill extends SkillObject {
    public ProjectileSkill(double targetX, double targetY, final Skill source) {
        super(source.target.getPosX(), source.target.getPosY(), source);
        // Runs before the row is chosen below, so getFrameIndex() is read after the facing is set.
        faceToward(targetX, targetY);
        // graphics
        final TmxTileset tileset = new TmxTileset("graphics/gameobjects/skills/projectile.png", 64, 64, 0);
        // Each facing owns one tileset row: frame index 3 with 8 columns gives firstGid 24 and
        // lastGid 45, which is 22 frames.
        tileset.firstGid = getFrameIndex() * tileset.columns;
        tileset.lastGid = tileset.firstGid + 21;
        initSprite(tileset, true);
        // play sound
        RenredorApplication.postEvent(PlaySoundEvent.obtain(SoundManager.PROJECTILE, source.target.getPosX(), source.target.getPosY()));
        // launch
        ignoreLimits = true;
        final double skillSpeed = 20.0d * 60.0d;
        launchTowards(targetX, targetY, skillSpeed);
    }

    @Override
    public void update(
        final BaseGame game,
        final long milis) {
        super.update(game, milis);
        // check if still in world
        if (!game.getScene().isInBounds(this)) {
            // Leaving the scene bounds is the only way a miss ends, as there is no lifetime
            // counter.
            game.addEvent(new ScheduleEvent(getId()));
        } else {
            for (int i = 0; i < game.objects.size; i++) {
                final GameEntity g = game.objects.items[i];
                if (null != g && g.isPressed() && g instanceof Character) {
                    final Character c = (Character) g;
                    // check if hostile and in radius
                    if (skill.target.isHostile(c)) {
                        final double r = 10.0d * 10.0d;
                        // Radius 100 with its square 10000.
                        if (c.isWithin(getTileX(), getPosY(), r, r * r)) {
                            // Dead hostiles in range are skipped and do not stop the projectile.
                            if (c.isAlive()) {
                                // The last argument is true here, whereas ExplosionSkill passes
                                // false for its per-frame damage.
                                c.receiveAttack(skill.target, skill.getPower(), skill.tier, true);
                                c.charge(getPosX(), getPosY());
                                // freeze target
                                if (skill.tier == 2) {
                                    // Tier 2 stuns and tier 4 poisons, both for a fixed 5 * 1000 =
                                    // 5000.
                                    c.applyStun((int) (5.0d * 1_000));
                                } else if (skill.tier == 4) {
                                    c.poison((int) (5.0d * 1_000));
                                }
                                // The loop continues after scheduling, so several characters in
                                // range in the same update can all be hit.
                                game.addEvent(new ScheduleEvent(getId()));
                            }
                        }
                    }
                }
            }
        }
    }
}
