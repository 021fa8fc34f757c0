/*
 * Hands an item's link text to RssItem.setLink, which keeps the old link when the URL is
 * malformed.
 */
package es.renredor.util.rss;

import android.sax.EndTextElementListener;

class LinkListener implements EndTextElementListener {

    private final RssItem item;

    LinkListener(final RssItem item) {
        this.item = item;
    }

    @Override
    public void end(String body) {
        this.item.setLink(body);
    }

}
