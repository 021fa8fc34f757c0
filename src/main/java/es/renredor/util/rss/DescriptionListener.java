/*
 * Stores the text of an item's description element in the scratch RssItem that RssParser shares
 * among its listeners.
 */
package es.renredor.util.rss;

import android.sax.EndTextElementListener;

class DescriptionListener implements EndTextElementListener {

    private final RssItem item;

    DescriptionListener(final RssItem item) {
        this.item = item;
    }

    @Override
    public void end(String body) {
        this.item.description = body;
    }

}
