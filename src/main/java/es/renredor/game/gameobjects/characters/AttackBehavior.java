package es.renredor.game.gameobjects.characters;

import es.renredor.game.BaseGame;

/**
 * Fights the owner's target: strikes it in range, chases it while in sight. NpcCharacter's
 * receiveAttack makes an attacker the target, so the owner hits back at hostile attackers.
 */
public class AttackBehavior extends Behavior {

    public AttackBehavior(NpcCharacter o) {
        super(o);
    }

    @Override
    public boolean update(long delta, BaseGame game) {
        Character target = owner.getTarget();
        if (target == null)
            return false;

        if (target.isAlive() && owner.isHostile(target)) {
            if (owner.isWithin(target.getPosX(), target.getPosY(), owner.getRange(), owner.getRangeSquared())) {
                // engage ignores the call while a strike is pending
                owner.engage(target);
                return true;
            }
            if (owner.isWithin(target.getPosX(), target.getPosY(), owner.getSightRange(), owner.getSightSquared())) {
                owner.moveTowards(target.getPosX(), target.getPosY());
                return true;
            }
        }
        // dead, friendly or out of sight: give the target up
        owner.setTarget(null);
        owner.stop();
        return false;
    }
}
