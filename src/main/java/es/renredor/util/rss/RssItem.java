package es.renredor.util.rss;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import es.renredor.RenredorApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RssItem implements Comparable {

	public String language;
    public String title;
    public String description;
    public URL link;
    public Date date;
    /**
     * The pattern reads the English day and month names of RSS dates, whatever the default locale.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

    public RssItem() {
    }

    /**
     * Descending by date, so sorting puts the newest item first and items without a date last. A
     * null argument sorts before this item.
     */
    public int compareWith(RssItem another) {
		if (another != null && (another.date == null || this.date == null)) {
			return (this.date == null ? 1 : 0) - (another.date == null ? 1 : 0);
		}
		return another == null ? 1 : another.date.compareTo(this.date);
	}
	
	public Spanned getSpannedDescription() {
		// Turns the HTML markup in description into styled text.
		return Html.fromHtml(this.description);
	}

	public void setLink(final String link) {
		try {
			this.link = new URL(link);
		} catch(MalformedURLException e) {
	        if (RenredorApplication.DEBUG) {
                Log.w("ActivityStack", this.getClass().getSimpleName() + ".setLink() error");
	        }
		}
	}

    /**
     * Shallow copy: the copy shares link and date with the original.
     */
    public RssItem copy() {
        RssItem item = new RssItem();
        item.title = this.title;
        item.description = this.description;
        item.language = this.language;
        item.link = this.link;
        item.date = this.date;
        return item;
    }

    public void setDate(String date) {
        // pad with zeros until the string ends in "00"
        while(!date.endsWith("00")) {
            date += "0";
        }
        try {
            // On a ParseException, date keeps its previous value.
            this.date = dateFormat.parse(date.trim());
        }catch(ParseException e) {
            if (RenredorApplication.DEBUG) {
                Log.w("ActivityStack", this.getClass().getSimpleName() + ".setDate() error");
            }
        }
    }

    @Override
    public int compareTo(Object another) {
        return compareWith((RssItem) another);
    }

}
