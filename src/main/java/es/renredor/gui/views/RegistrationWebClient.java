/*
 * Drives the registration web view's progress dialog: the owner's dialog is shown when a page
 * starts loading and closed when it finishes or fails, and a load error is also shown as a toast.
 * Finished pages get a transparent WebView background and a software layer. Followed links are
 * loaded into the same WebView.
 */
package es.renredor.gui.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.renredor.RenredorApplication;

class RegistrationWebClient extends WebViewClient {

	final WebRegistrationView owner;

	RegistrationWebClient(WebRegistrationView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (RenredorApplication.DEBUG)
			Log.i("ActivityStack", "webView.onPageFinished()");
		super.onPageFinished(view, url);
		// The dialog may already have been closed by onReceivedError or the cancel listener, so it
		// is dismissed only while still showing.
		if (owner.dialog.isShowing())
			owner.dialog.dismiss();

		owner.webView.setBackgroundColor(Color.TRANSPARENT);
		// Reapplied on every finished page, not only once at setup.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (RenredorApplication.DEBUG)
			Log.i("ActivityStack", "webView.onPageStarted()");
		super.onPageStarted(view, url, favicon);
		owner.dialog.show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (RenredorApplication.DEBUG)
			Log.i("ActivityStack", ".shouldOverrideUrlLoading()" + url);
		view.loadUrl(url);
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (RenredorApplication.DEBUG)
			Log.i("ActivityStack", "webView.onReceivedError()");

		// The toast uses the WebView's own error description text.
		RenredorApplication.showToast(description);
		if (owner.dialog.isShowing())
			owner.dialog.dismiss();
	}
}
