/*
 * Downloads an RSS feed and turns each rss/channel/item element into an RssItem, kept in document
 * order. Child listeners fill one reused scratch item and the item listener appends a copy at each
 * item's end; elements on other paths are ignored.
 */
package es.renredor.util.rss;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RssParser {

    public static List parseFeed(String url) throws IOException, SAXException {
        // Shared by all six listeners, which is why ItemListener stores copies.
        final RssItem current = new RssItem();

        final RootElement root = new RootElement("rss");
        final List feed = new ArrayList();
        final Element channel = root.getChild("channel");
        final Element item = channel.getChild("item");
        item.setEndElementListener(new ItemListener(feed, current));
        item.getChild("language").setEndTextElementListener(new LanguageListener(current));
        item.getChild("title").setEndTextElementListener(new TitleListener(current));
        item.getChild("link").setEndTextElementListener(new LinkListener(current));
        item.getChild("description").setEndTextElementListener(new DescriptionListener(current));
        item.getChild("pubDate").setEndTextElementListener(new PubDateListener(current));
        final URL u = new URL(url);
        // The stream is closed even when parsing throws; IOException and SAXException reach the
        // caller and no partial list is returned.
        try (final InputStream c = u.openConnection().getInputStream()) {
            Xml.parse(c, Xml.Encoding.UTF_8, root.getContentHandler());
        }
        return feed;
    }

}
