/*
 * Cancel handler for the registration progress dialog: it shows a cancelled toast, stops the
 * owner's WebView loading and dismisses the owner's dialog.
 */
package es.renredor.gui.views;

import android.content.DialogInterface;

import es.renredor.R;
import es.renredor.RenredorApplication;

class WebCancelListener implements DialogInterface.OnCancelListener {

	final WebRegistrationView owner;

	WebCancelListener(WebRegistrationView owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		RenredorApplication.showToast(R.string.cancelled);
		owner.webView.stopLoading();
		owner.dialog.dismiss();
	}
}
