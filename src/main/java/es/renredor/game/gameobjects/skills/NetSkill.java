/*
 * Net thrown from skill.target's position toward a point at speed 700. On each update it charges
 * matching characters in range toward itself, and it schedules its removal on a hit or after 10
 * seconds.
 */
package es.renredor.game.gameobjects.skills;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.PlaySoundEvent;
import es.renredor.game.events.ScheduleEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.game.gameobjects.characters.Character.Faction;
import es.renredor.game.skill.Skill;
import es.renredor.util.SoundManager;
import es.renredor.util.tmx.TmxTileset;

public class NetSkill extends SkillObject {
    /**
     * Milliseconds since launch, checked against the 10,000 ms limit in update.
     */
    private long elapsed3;

    public NetSkill(final double targetX, final double targetY, final Skill source) {
        super(source.target.getPosX(), source.target.getPosY(), source);
        // graphics
        final TmxTileset tileset = new TmxTileset("graphics/gameobjects/skills/netammo_swinging.png", 32, 32, 0);
        initSprite(tileset, true);
        // play sound
        RenredorApplication.postEvent(PlaySoundEvent.obtain(SoundManager.NET, source.target.getPosX(), source.target.getPosY()));
        // launch
        launchTowards(targetX, targetY, 700.0d);
        elapsed3 = 0;
        // drawing layer
        setLayer((byte) -1);
    }

    @Override
    public void update(
        final BaseGame game,
        final long milis) {
        super.update(game, milis);
        // remove from world in 10 s
        elapsed3 += milis;
        // At 10,000 ms the net is removed whether or not it caught anything.
        if (elapsed3 >= 10_000) {
            game.addEvent(new ScheduleEvent(getId()));
        } else {
            for (int i = 0; i < game.objects.size; i++) {
                final GameEntity g = game.objects.items[i];
                // Only Characters whose isPressed() is true are considered; null slots in
                // game.objects.items are skipped.
                if (null != g && g.isPressed() && g instanceof Character) {
                    final Character c = (Character) g;
                    // skip neutral characters, other nets and the thrower, then check radius
                    if (c.getFaction() != Faction.NEUTRAL && c.getKind() != 41 && c != skill.target) {
                        // Radius 30 with its square 900; the centre uses getTileX() with
                        // getPosY(), the same point passed to charge below.
                        if (c.isWithin(getTileX(), getPosY(), 3.0d * 10.0d, (3.0d * 10.0d) * (3.0d * 10.0d))) {
                            c.charge(getTileX(), getPosY());
                            // The loop does not stop here, so every matching character in range is
                            // charged in this same update.
                            game.addEvent(new ScheduleEvent(getId()));
                        }
                    }
                }
            }
        }
    }
}
