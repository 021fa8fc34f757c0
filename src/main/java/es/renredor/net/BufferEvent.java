/*
 * Parses an achievement list from the buffer in the constructor. When run, it clears the GUI
 * holder's achievements and adds each parsed entry, so run only touches the holder.
 */
package es.renredor.net;

import es.renredor.game.ResourceEntry;
import es.renredor.model.GuiHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Replaces the achievement list (message 60): a count, then the achievements.
 */
class BufferEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final ArrayList<ResourceEntry> achievements = new ArrayList<ResourceEntry>();

    BufferEvent(GuiHolder guiHolder, ByteBuffer bb) {
        this.guiHolder = guiHolder;
        // The leading int is the count. A count of zero or less reads no entries, and run then
        // just empties the list.
        for (int i = bb.getInt(); i > 0; i--) {
            achievements.add(new ResourceEntry(bb));
        }
    }

    @Override
    public void run() {
        guiHolder.achievements.clear();
        for (ResourceEntry achievement : achievements) {
            guiHolder.achievements.addOrReplace(achievement);
        }
    }
}
