/*
 * Chat line that builds its formatted Spanned text once, in the constructor, from the type byte,
 * sender and message, and sorts by timestamp. Sender and message go through Html.escapeHtml before
 * being embedded, so markup typed by users is shown as plain text.
 */
package es.renredor.model;

import android.text.Html;
import android.text.Spanned;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatMessage implements Comparable {
    public final long id;
    public final String channel;
    public final String sender;
    public final byte type;
    public final long timestamp;
    public final Spanned formattedText;
    /**
     * Shared by every instance: each constructor call resets its time to the message timestamp and
     * then formats it as HH:mm.
     */
    private static final Date reusableDate = new Date();
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public ChatMessage(long id, long timestamp, byte type, String from, String channel, String message) {
        this.id = id;
        this.sender = from;
        this.channel = channel;
        this.type = type;
        this.timestamp = timestamp;
        reusableDate.setTime(timestamp);
        String time = timeFormat.format(reusableDate);
        // Type 1 shows only the message in small italics, type 2 a time-stamped line in light
        // blue, and type 4 the same line without colour. Any other type shows a fixed placeholder.
        switch (type) {
            case (byte) 1:
                this.formattedText = Html.fromHtml("<small><i>" + Html.escapeHtml(message) + "</i></small>");
                break;
            case (byte) 2:
                this.formattedText = Html.fromHtml("<small>[" + time + "] </small><font color='#A9D0F5'><b>" + Html.escapeHtml(from) + ":</b> " + Html.escapeHtml(message) + "</font>");
                break;
            case (byte) 4:
                this.formattedText = Html.fromHtml("<small>[" + time + "] </small><b>" + Html.escapeHtml(from) + ": </b>" + Html.escapeHtml(message));
                break;
            default:
                this.formattedText = Html.fromHtml("<small>Unknown message type.</small>");
                break;
        }
    }

    /**
     * Orders ascending by time: a message older than the argument returns -1, a newer one 1, and
     * equal timestamps 0.
     */
    public int compareByTime(ChatMessage chatMessage) {
        if (chatMessage.timestamp < this.timestamp) {
            return 1;
        } else if (chatMessage.timestamp > this.timestamp) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int compareTo(Object another) {
        return compareByTime((ChatMessage) another);
    }
}
