/*
 * Friend-list entry decoded from a server buffer in the order id (long), name string, status byte.
 * It sorts by status and then name, and maps its status to text and icon resources.
 */
package es.renredor.model;

import com.pririlin.renredor.shared.util.StringCodec;

import es.renredor.R;

import java.nio.ByteBuffer;

public class Friend implements Comparable {
    private byte status;
    public final String name;
    public final long id;

    public Friend(ByteBuffer bb) {
        id = bb.getLong();
        name = StringCodec.readString(bb);
        status = bb.get();
    }

    /**
     * Higher status sorts first, so online (4) comes before offline (3) and pending requests. A
     * status difference returns Integer.MAX_VALUE or MIN_VALUE, of which only the sign matters.
     * Equal statuses compare names case-insensitively.
     */
    public int compareByStatusThenName(Friend x) {
        if (this.status < x.status) {
            return Integer.MAX_VALUE;
        }
        if (this.status > x.status) {
            return Integer.MIN_VALUE;
        }
        return this.name.toLowerCase().compareTo(x.name.toLowerCase());
    }

    public long getId() {
        return this.id;
    }

    public byte getStatus() {
        return this.status;
    }

    public int getStatusResource() {
        int strRes;
        switch (this.status) {
            case (byte) 1:
                strRes = R.string.request_received;
                break;
            case (byte) 2:
                strRes = R.string.request_sent;
                break;
            case (byte) 3:
                strRes = R.string.offline;
                break;
            case (byte) 4:
                strRes = R.string.online;
                break;
            default:
                strRes = R.string.error;
                break;
        }
        return strRes;
    }


    @Override
    public int compareTo(Object another) {
        return compareByStatusThenName((Friend) another);
    }

    /**
     * Only status 4 gets the online icon. Pending requests and unknown statuses show as offline.
     */
    public int getStatusIconResource() {
        if (status == (byte) 4) {
            return R.drawable.icon_online;
        }
        return R.drawable.icon_offline;
    }
}
