/*
 * Shows a titled web page in a transparent WebView, with one OK button that closes the dialog.
 */
package es.renredor.gui.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import es.renredor.R;

public class HelpDialog extends BaseDialog implements View.OnClickListener {
	
	private final WebView webView;
	
	public HelpDialog(final Activity activity) {
		super (R.layout.dialog_hmtl, activity);
		
		findViewById(R.id.buttonOk).setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.webViewDialogHelp);
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		/* render the web view in software */
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	/**
	 * Sets the title and starts loading the URL before show(), so the page loads while the dialog
	 * appears.
	 */
	public void showHelp(final String title, final String url) {
		((TextView) findViewById(R.id.textViewTitle)).setText(title);
		webView.loadUrl(url);
		show();
	}

	@Override
	public void onClick(final View v) {
		// Only the OK button has this listener, so every click here closes the dialog.
		dismiss();
	}

}
