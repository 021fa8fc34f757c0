package es.renredor.game;

import com.pririlin.renredor.shared.util.StringCodec;

import java.nio.ByteBuffer;

/**
 * Sorts visible entries first, then disabled before enabled, then by ascending id.
 */
public class ResourceEntry implements Comparable {

    public final short iconTileId,id;
    private int count;
    private long timestamp;
    private boolean visible,enabled;

    private final int xpReward,goal;
    private final String name,description;


    /**
     * Reads must follow the buffer layout exactly: id comes before iconTileId, despite the field
     * order.
     */
    public ResourceEntry(final ByteBuffer buffer) {
        this.id = buffer.getShort();
        this.iconTileId = buffer.getShort();
        this.xpReward = buffer.getInt();
        this.goal = buffer.getInt();
        this.name = StringCodec.readString(buffer);
        this.description = StringCodec.readString(buffer);
        // This short is read only to advance the buffer past it.
        buffer.getShort();
        this.visible = buffer.get()==1;
        this.enabled = buffer.get()==1;
        this.count = buffer.getInt();
        this.timestamp = buffer.getLong();  // this is unused here
    }

    /**
     * Returns -1 when this entry sorts first, 1 when it sorts after and 0 when both are equal.
     */
    public int compareByPriority(final ResourceEntry s) {
        int result=-1;

        if (visible == s.visible) {
            if (enabled == s.enabled) {
                result = id > s.id?1:id < s.id?-1:0;
            } else {
                result = enabled?1:-1;
            }
        } else {
            // A visible entry sorts ahead of a hidden one.
            result = visible?-1:1;
        }

        return result;
    }


    public short getIconTileId() {
        return iconTileId;
    }


    public void setCount(final int ct) {
        count = ct;
    }

    public void setTimestamp(final long time) {
        timestamp = time;
    }

    public void setVisible(final boolean flag) {
        visible = flag;
    }


    public String getName() {
        return name;
    }

    public void setEnabled(final boolean flag) {
        enabled = flag;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int compareTo(Object arg0) {
        return compareByPriority((ResourceEntry)arg0);
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getXpReward() {
        return xpReward;
    }

    public int getCount() {
        return count;
    }

    public int getGoal() {
        return goal;
    }
}
