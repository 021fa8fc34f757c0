/*
 * Hint dialog owned by the login fragment; confirming runs the base confirm handling first and
 * then starts the game through the owner with true.
 */
package es.renredor.gui.views;

import android.content.Context;
import android.graphics.Bitmap;

import es.renredor.gui.dialogs.FrameDialog;

class QuiverFullDialog extends FrameDialog {

	final LoginFragment owner;

	QuiverFullDialog(final LoginFragment owner, final Context context, int titleRes, Bitmap image, String message) {
		super(context, titleRes, image, message);
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		super.onConfirm();
		owner.startGame(true);
	}
}
