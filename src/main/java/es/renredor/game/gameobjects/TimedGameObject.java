package es.renredor.game.gameobjects;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.util.PointD;

/**
 * Trigger object that fires when the player is within radius, and can repeat an effect until
 * triggered.
 */
public abstract class TimedGameObject extends TriggerObject {
    private final double radius;
    private final double radiusSquared;
    private int effectId = -1;
    private int elapsedTime;

    /**
     * Constructs a new timed game object.
     *
     * @param pos    		position of the object
     * @param radius 		radius of the object
     */
    public TimedGameObject(PointD pos, double radius) {
        this(pos, radius, -1);
    }

    /**
     * Constructs a new timed game object.
     *
     * @param pos    		position of the object
     * @param radius 		radius of the object
     * @param effectId the id of the effect shown every two seconds until triggered, or -1 for none
     */
    public TimedGameObject(PointD pos, double radius, int effectId) {
        super(pos.x, pos.y);

        sprite.scaled = true;
        // Scale assumes a 100-unit sprite spans the diameter: radius 50 gives scale 1.0, radius 25
        // gives 0.5.
        sprite.scale = (float)(2 * radius / 100);

        this.radius        = radius;
        // Stored once so the per-frame range check does not recompute it.
        this.radiusSquared = this.radius * this.radius;
        this.effectId      = effectId;

        setLayer((byte) 1);
    }

    @Override
    public void update(final BaseGame game, final long elapsedTime) {
        super.update(game, elapsedTime);

        this.elapsedTime += elapsedTime;

        // Once more than 2000 ms have built up, the effect is shown and the counter resets;
        // nothing is shown after triggering.
        if(!triggered && effectId != -1 && this.elapsedTime > 2000) {
            this.elapsedTime = 0;
            RenredorApplication.showToast(effectId);
        }
    }

    @Override
    public boolean canTrigger(final BaseGame game) {
        return isWithin(game.getPlayer().getPosX(), game.getPlayer().getPosY(), radius, radiusSquared);
    }
}
