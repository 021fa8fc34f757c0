/*
 * Base for skill effects: it keeps the cast Skill and sets up a sprite animated over a tileset's
 * gid range, tinted by the skill's tier.
 */
package es.renredor.game.gameobjects.skills;

import es.renredor.game.gameobjects.MovingObject;
import es.renredor.game.skill.Skill;
import es.renredor.gui.render.SkillColor;
import es.renredor.util.tmx.TmxTileset;

public class SkillObject extends MovingObject {
    public final Skill skill;

    public SkillObject(final double skillX, final double skillY, final Skill skill) {
        // The skill's iconTileId is the initial tile.
        super(skill.iconTileId, skillX, skillY);
        this.skill = skill;
    }

    protected final void initSprite(final TmxTileset tileset, final boolean repeat) {
        applyTile(tileset);
        // A repeat of false gives a one-shot animation that subclasses can end on, as
        // ExplosionSkill does through isFinished().
        animation.start(getSprite(), 12, repeat, tileset.firstGid, tileset.lastGid);
        // tint by tier
        switch (skill.tier) {
            case 1: {
                getSprite().tint = SkillColor.ARMOR;
                break;
            }
            case 2: {
                getSprite().tint = SkillColor.FROST;
                break;
            }
            case 3: {
                getSprite().tint = SkillColor.POISON;
                break;
            }
            case 4: {
                getSprite().tint = SkillColor.BURN;
                break;
            }
        }
    }
}
