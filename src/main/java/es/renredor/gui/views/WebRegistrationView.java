/*
 * Hosts the registration page in a WebView built in code and added to the inflated layout.
 * onCreateView sets up a progress dialog, enables JavaScript and DOM storage, attaches the touch
 * listener and web client, then loads the localized registration URL. The web client and
 * WebCancelListener reach back into this fragment's dialog and webView fields to show, stop and
 * close. onPause detaches the cancel listener and dismisses the dialog.
 */
package es.renredor.gui.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.gui.dialogs.ProgressDialog;
import es.renredor.util.Constants;

import java.util.Locale;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class WebRegistrationView extends BaseFragment {

	// Builds the base address from the device language, "de" for German and "en" for all others,
	// then appends the string resource given by callbackResID.
	public static final String getRegistrationUrl(int callbackResID) {
		final String language = Locale.getDefault().getLanguage().equals("de") ? "de" : "en";
		final String url = "https://m.game.example/" + language;
		return url + RenredorApplication.getContext().getString(callbackResID);
	}

	ProgressDialog dialog;
	WebView webView;

	@Override
	public String getName() {
		// This view reports no name.
		return null;
	}

	@Override
	public int getTitleRes() {
		return R.string.registration;
	}

	@Override
	public Constants.VIEW_ID getViewId() {
		return Constants.VIEW_ID.WEB_REG;
	}

	@Override
	public boolean canGoBack() {
		// Always false, since getViewId() always returns WEB_REG.
		return getViewId() != Constants.VIEW_ID.WEB_REG;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.activity_webview, null);
		webView = new WebView(getActivity());

		// Created before the web client is attached, because that client shows and dismisses this
		// dialog as pages load.
		dialog = new ProgressDialog(getActivity());
		{
			dialog.setTitle(getTitleRes());
			dialog.setText(RenredorApplication.getContext().getString(R.string.loading));
			dialog.setOnCancelListener(new WebCancelListener(this));
		}

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);

		webView.requestFocus();
		webView.setBackgroundColor(Color.TRANSPARENT);
		// The software layer is set on the inflated container, while the web client sets it on the
		// WebView after each page.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setOnTouchListener(new WebTouchListener(this));

		webView.setWebViewClient(new RegistrationWebClient(this));
		((LinearLayout) view.findViewById(R.id.linearLayoutWebview)).addView(webView);

		String url = getRegistrationUrl(R.string.link_register);
		if (RenredorApplication.DEBUG)
			Log.i("ActivityStack", "url: " + url);
		// Loading starts in onCreateView, so each rebuilt view loads the page again.
		webView.loadUrl(url);

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Detached first so no later cancel of this dialog reaches WebCancelListener.
		dialog.setOnCancelListener(null);
		dialog.dismiss();
	}
}
