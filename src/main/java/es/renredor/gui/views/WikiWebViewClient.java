package es.renredor.gui.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The Class WikiWebViewClient.
 */
class WikiWebViewClient extends WebViewClient {
	
	/** The wiki fragment. */
	final WikiFragment wikiFragment;
	
	/** The web view. */
	private final WebView webView;

	/**
	 * Instantiates a new wiki web view client.
	 *
	 * @param wikiFragment the wiki fragment
	 * @param webView the web view
	 */
	WikiWebViewClient(WikiFragment wikiFragment, WebView webView) {
		this.wikiFragment = wikiFragment;
		this.webView = webView;
	}

	/**
	 * URLs with the wiki prefix are loaded into the stored view and reported handled. For any
	 * other URL it returns false, which lets the WebView load it itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean internal = false;
		if (url.startsWith("https://m.game.example")) {
			this.webView.loadUrl(url);
			internal = true;
		}
		return internal;
	}
}
