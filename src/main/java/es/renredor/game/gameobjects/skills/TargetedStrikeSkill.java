/*
 * Strike that flies from source to target at speed 2000 and, unlike the skill objects, carries its
 * own damage and push flag. It hits only its one target, once that target is within 80 and alive,
 * and then schedules removal; it is also removed on leaving the scene.
 */
package es.renredor.game.gameobjects.skills;

import es.renredor.game.BaseGame;
import es.renredor.game.events.ScheduleEvent;
import es.renredor.game.gameobjects.MovingObject;
import es.renredor.game.gameobjects.characters.Character;

public class TargetedStrikeSkill extends MovingObject {
    private final int damage;

    private final boolean pushBack;

    private final Character source;

    private final Character target;

    public TargetedStrikeSkill(final Character source, final Character target, final int damage, final boolean pushBack) {
        super((short) 192, source.getTileX(), source.getTileY());
        // pick one of 32 direction frames from the angle towards the target
        final double deltaX = source.getPosX() - target.getTileX();
        final double deltaY = source.getPosY() - target.getPosY();
        // Adding 180 moves atan2's -180..180 range into 0..360, split into 32 slices of 11.25
        // degrees: deltaX 10 and deltaY 0 give 90 + 180 = 270, which is frame 24.
        final double angle = Math.toDegrees(Math.atan2(deltaX, deltaY)) + 180.0d;
        final double slices = 32.0d;
        final double angleSlices = 360.0d / slices;
        // Clamps an angle of exactly 360, which would be slice 32, to the last frame, 31.
        final double sprites = Math.min(slices - 1.0d, angle / angleSlices);
        getSprite().setFrame(((int) sprites));
        this.source = source;
        this.target = target;
        this.damage = damage;
        this.pushBack = pushBack;
        ignoreLimits = true;
        final double skillSpeed = 2.0d * 1_000.0d;
        launchTowards(target.getTileX(), target.getTileY(), skillSpeed);
    }

    @Override
    public void update(
        final BaseGame game,
        final long milis) {
        super.update(game, milis);
        if (!game.getScene().isInBounds(this)) {
            game.addEvent(new ScheduleEvent(getId()));
        } else if (target.isWithin(getTileX(), getPosY(), 80.0d, 80.0d * 80.0d) && target.isAlive()) {
            // Tier 0 is passed. A dead target is never hit, so the strike flies on until it leaves
            // the scene.
            target.receiveAttack(source, damage, (byte) 0, true);
            if (pushBack) {
                target.charge(getPosX(), getPosY());
            }
            game.addEvent(new ScheduleEvent(getId()));
        }
    }
}
