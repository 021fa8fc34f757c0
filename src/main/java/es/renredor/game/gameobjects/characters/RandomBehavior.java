package es.renredor.game.gameobjects.characters;

import es.renredor.game.BaseGame;
import es.renredor.util.Constants;

/**
 * A pawn's wandering: every few seconds it strolls a little or uses its ability (eating). It runs
 * from whoever hit it, and an unselected (untamed) pawn also runs from a player in its sight, so
 * it can be herded.
 */
public class RandomBehavior extends Behavior {

    public RandomBehavior(NpcCharacter o) {
        super(o);
    }

    @Override
    public boolean update(long delta, BaseGame game) {
        Character threat = owner.getTarget() != null ? owner.getTarget()
                : ((Pawn) owner).isSelected() ? null : game.getPlayer();
        if (threat != null && threat.isAlive()
                && owner.isWithin(threat.getPosX(), threat.getPosY(), owner.getSightRange(), owner.getSightSquared())) {
            if (!owner.isMoving()) {
                // runs one sight range straight away from the threat
                double dx = owner.getPosX() - threat.getPosX();
                double dy = owner.getPosY() - threat.getPosY();
                double scale = owner.getSightRange() / Math.max(1, Math.hypot(dx, dy));
                owner.moveTowards(owner.getPosX() + dx * scale, owner.getPosY() + dy * scale);
            }
            return true;
        }
        owner.setTarget(null);

        cooldown -= delta;
        // a run from a threat is not cut short by the next step
        if (cooldown <= 0 && !owner.isMoving()) {
            // the next step comes after 2 to 6 seconds
            cooldown = interval * (2 + Constants.random.nextInt(5));
            if (Constants.random.nextBoolean())
                tryRandomMove(game.getScene());
            else
                ((Pawn) owner).triggerAbility();
        }
        return true;
    }
}
