/*
 * Target selection for hostile NPCs: when the inherited attack logic has nothing to do and no
 * target is held, it picks the closest living hostile character that is inside the owner's sight
 * range and visible in the scene, then plays the attack effect.
 */
package es.renredor.game.gameobjects.characters;

import com.pririlin.renredor.shared.util.Geometry;
import es.renredor.game.BaseGame;

public class AttackNearestBehavior extends AttackBehavior {

    public AttackNearestBehavior(NpcCharacter o) {
        super(o);
    }

    @Override
    public boolean update(long delta, BaseGame game) {
        if(super.update(delta, game))
            return true;

        if(owner.getTarget() == null) {
            // Starts above any real distance so the first qualifying candidate is always taken;
            // because the test is strict, ties go to the object earlier in the list, e.g.
            // distances 5, 3, 3 end on the first 3.
            double nearestrange = Integer.MAX_VALUE;
            for(int i=0; i < game.objects.size; i++) {
                if(game.objects.items[i] instanceof Character) {
                    Character target = (Character)game.objects.items[i];
                    if(!target.isAlive() || !owner.isHostile(target))
                        continue;

                    if(owner.isWithin(target.getPosX(), target.getPosY(), owner.getSightRange(), owner.getSightSquared())) {
                        if(game.getScene().canSee(owner.getPosX(), owner.getPosY(), target.getPosX(), target.getPosY())) {
                            double dist = Geometry.chebyshevDistance(owner.getPosX(), owner.getPosY(), target.getPosX(), target.getPosY());
                            // every closer candidate becomes the current target
                            if(dist < nearestrange) {
                                owner.setTarget(target);
                                nearestrange = dist;
                            }
                        }
                    }
                }
            }
            // the attack effect plays once, for the target chosen
            if(owner.getTarget() != null)
                owner.playAttackEffect();
        }
        return owner.getTarget() != null;
    }
}
