/*
 * Stores the text of an item's language element in RssParser's shared scratch RssItem.
 */
package es.renredor.util.rss;

import android.sax.EndTextElementListener;

class LanguageListener implements EndTextElementListener {

    private final RssItem item;

    LanguageListener(final RssItem item) {
        this.item = item;
    }

    @Override
    public void end(String body) {
        this.item.language = body;
    }

}
