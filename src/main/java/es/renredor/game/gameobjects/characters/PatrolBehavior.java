/*
 * Walks the owner round a loop of waypoints, checked once per interval: it heads for the first
 * point and, once within 40 units, stops and rotates that point to the back.
 */
package es.renredor.game.gameobjects.characters;

import es.renredor.game.BaseGame;
import es.renredor.util.PointD;

import java.util.LinkedList;

public class PatrolBehavior extends Behavior {
    private LinkedList path;

    public PatrolBehavior(NpcCharacter o, LinkedList p) {
        super(o);
        this.path = p;
    }

    @Override
    public boolean update(long delta, BaseGame game) {
        // With zero or one point nothing moves, yet update still returns true.
        if(path.size() > 1) {
            cooldown -= delta;
            if(cooldown <= 0) {
                cooldown = interval;
                PointD tp = (PointD)path.peek();
                if(!owner.isWithin(tp.x, tp.y, 40, 40*40)) {
                    owner.moveSlowly(tp.x, tp.y);
                }else {
                    owner.stop();
                    // Rotates the passed-in list itself: [A, B, C] becomes [B, C, A].
                    path.addLast((PointD)path.pop());
                }
            }
        }
        return true;
    }
}
