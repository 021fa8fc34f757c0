/*
 * Handles a choice in the quick-slot dialog built by SkillsFragment by sending the server a
 * request to put the held skill into that slot.
 */
package es.renredor.gui.views;

import android.content.DialogInterface;

import es.renredor.game.skill.Skill;
import es.renredor.net.ClientMessages;

class SkillSlotListener implements DialogInterface.OnClickListener {
  final SkillsFragment skillsFragment;
  
  private final Skill skill;

  SkillSlotListener(SkillsFragment skillsFragment, Skill skill) {
    this.skillsFragment = skillsFragment;
    this.skill = skill;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // which is the index of the tapped list item, so the first entry "(1) " sends slot 0.
    ClientMessages.sendAssignSkillSlot(skill.type, which);
  }
}
