/*
 * A FrameDialog shown for a skill that is not unlocked; confirming runs FrameDialog's own confirm
 * handling and then opens the store view.
 */
package es.renredor.gui.views;

import android.content.Context;
import android.graphics.Bitmap;

import es.renredor.RenredorApplication;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.util.Constants;

class SkillHintDialog extends FrameDialog {
  final SkillsFragment skillsFragment;

  SkillHintDialog(SkillsFragment skillsFragment, Context context,
      int messageId, Bitmap image, String message) {
    super(context, messageId, image, message);
    this.skillsFragment = skillsFragment;
  }
  
  @Override
  public void onConfirm() {
    super.onConfirm();
    // The store view is opened with a null Bundle rather than an empty one.
    RenredorApplication.showView(
        Constants.VIEW_ID.STORE, null);
  }
}
