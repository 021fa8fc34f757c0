/*
 * Loads an RSS news feed off the UI thread and shows one item in the login fragment's news view.
 * doInBackground parses a fixed feed address and appends the results to the list it was given,
 * which the caller also holds. onPostExecute then runs on the UI thread, picks an item by device
 * language and also stores it as the application's current news.
 */
package es.renredor.gui.views;

import android.os.AsyncTask;
import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.util.rss.RssItem;
import es.renredor.util.rss.RssParser;

import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

class NewsTickerTask extends AsyncTask<URL, Integer, Long> {

	final LoginFragment owner;
	private final ArrayList<RssItem> items;

	NewsTickerTask(final LoginFragment owner, final ArrayList<RssItem> items) {
		this.owner = owner;
		this.items = items;
	}

	protected Long loadItems(URL... urls) {
		try {
			items.addAll(RssParser.parseFeed("http://news.game.example/newsticker.xml"));
		} catch (Exception e) {
			if (RenredorApplication.DEBUG) {
				Log.d("ActivityStack", "-> failed reading newsfeed.");
				e.printStackTrace();
			}
		}
		// The result is always null; showNews does not read it.
		return null;
	}

	protected void showNews(final Long result) {
		final String language = Locale.getDefault().getLanguage();
		// Each matching item overwrites the text and the current news, so the last match wins:
		// with a German locale and items ordered de, en, de, the second de item is shown. With no
		// match the view keeps its old text.
		for (final RssItem newsItem : items) {
			if (language.equals("de")) {
				if (newsItem.language.equals("de")) {
					owner.newsView.setText(newsItem.getSpannedDescription());
					RenredorApplication.currentNews = newsItem;
				}
			} else if (newsItem.language.equals("en")) {
				owner.newsView.setText(newsItem.getSpannedDescription());
				RenredorApplication.currentNews = newsItem;
			}
		}
	}

	@Override
	protected Long doInBackground(URL... params) {
		return loadItems(params);
	}

	@Override
	protected void onPostExecute(final Long result) {
		showNews(result);
	}
}
