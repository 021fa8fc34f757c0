/*
 * Hands an item's pubDate text to RssItem.setDate, which leaves the date unchanged when parsing
 * fails.
 */
package es.renredor.util.rss;

import android.sax.EndTextElementListener;

class PubDateListener implements EndTextElementListener {

    private final RssItem item;

    PubDateListener(final RssItem item) {
        this.item = item;
    }

    @Override
    public void end(String body) {
        this.item.setDate(body);
    }

}
