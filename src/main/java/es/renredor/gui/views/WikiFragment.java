/*
 * Shows a fixed wiki page in a WebView with a transparent background, drawn on a software layer. A
 * WikiWebViewClient keeps links on the same site inside that view.
 */
package es.renredor.gui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import es.renredor.R;
import es.renredor.util.Constants.VIEW_ID;

public class WikiFragment extends BaseFragment implements Screen {
	
	@Override
	public int getTitleRes() {
		return R.string.wiki;
	}

	@Override
	public VIEW_ID getViewId() {
		return VIEW_ID.WIKI;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.activity_help, null);
		WebView webView = (WebView) view.findViewById(R.id.webViewHelp);
		webView.loadUrl("https://m.game.example/de/wiki");
		webView.setBackgroundColor(0);
		// The client gets this same WebView and loads matching links into it itself.
		webView.setWebViewClient(new WikiWebViewClient(this, webView));
		webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		return view;
	}
}
