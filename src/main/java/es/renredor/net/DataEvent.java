/*
 * Game event that applies a skill record to the player. The skill of that type is reloaded from
 * the buffer, or the factory builds a new one that is added first. The views then refresh.
 */
package es.renredor.net;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.skill.Skill;
import es.renredor.game.skill.SkillFactory;

import java.nio.ByteBuffer;

/**
 * Updates one of the player's skills, or adds it (message 62).
 */
class DataEvent extends GameEvent {
    private final byte skillType;
    private final ByteBuffer record;

    DataEvent(byte skillType, ByteBuffer record) {
        this.skillType = skillType;
        this.record = record;
    }

    @Override
    public void process(BaseGame world, long gameTimeMS) {
        PlayerCharacter player = world.getPlayer();
        Skill skill = player.findEffect(skillType);
        if (skill == null) {
            skill = SkillFactory.create(skillType);
            // A type the factory cannot build is dropped, leaving the record unread and the views
            // unrefreshed.
            if (skill == null) {
                return;
            }
            player.getEffects().add(skill);
        }
        skill.load(record);
        RenredorApplication.refreshViews();
    }
}
