/*
 * Stores the text of an item's title element in RssParser's shared scratch RssItem.
 */
package es.renredor.util.rss;

import android.sax.EndTextElementListener;

class TitleListener implements EndTextElementListener {

    private final RssItem item;

    TitleListener(final RssItem item) {
        this.item = item;
    }

    @Override
    public void end(String body) {
        this.item.title = body;
    }

}
