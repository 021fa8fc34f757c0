/*
 * Hint dialog naming the skill a weapon needs. Confirming runs the base confirm handling and then
 * opens the store view.
 */
package es.renredor.gui.views;

import android.content.Context;
import android.graphics.Bitmap;

import es.renredor.RenredorApplication;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.util.Constants.VIEW_ID;

class SkillRequirementDialog extends FrameDialog {

	SkillRequirementDialog(ItemActionListener listener,
			Context context, int titleRes, Bitmap image, String text) {
		super(context, titleRes, image, text);
	}

	@Override
	public void onConfirm() {
		super.onConfirm();
		RenredorApplication.showView(VIEW_ID.STORE, null);
	}

}
