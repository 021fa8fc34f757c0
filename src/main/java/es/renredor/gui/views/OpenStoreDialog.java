package es.renredor.gui.views;

import android.content.Context;
import android.graphics.Bitmap;

import es.renredor.RenredorApplication;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.util.Constants.VIEW_ID;

/**
 * The Class OpenStoreDialog.
 */
class OpenStoreDialog extends FrameDialog {
	
	/** The parent. */
	final TraderView traderView;

	/**
	 * Instantiates a new open store dialog.
	 *
	 * @param parent the parent
	 * @param context the context
	 * @param titleRes the title res
	 * @param bitmap the bitmap
	 * @param message the message
	 */
	OpenStoreDialog(TraderView parent, Context context, int titleRes, Bitmap bitmap, String message) {
		super(context, titleRes, bitmap, message);
		this.traderView = parent;
	}

	/**
	 * Base confirm handling runs first; then the store screen opens with no arguments.
	 */
	@Override
	public void onConfirm() {
		super.onConfirm();
		RenredorApplication.showView(VIEW_ID.STORE, null);
	}
}
