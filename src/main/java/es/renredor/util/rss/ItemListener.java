/*
 * At each item end, appends a copy of RssParser's shared scratch RssItem to the feed list, so
 * later items cannot overwrite it.
 */
package es.renredor.util.rss;

import android.sax.EndElementListener;

import java.util.List;

class ItemListener implements EndElementListener {

    private final List list;
    private final RssItem item;

    ItemListener(final List list, final RssItem item) {
        this.list = list;
        this.item = item;
    }

    @Override
    public void end() {
        this.list.add(this.item.copy());
    }

}
