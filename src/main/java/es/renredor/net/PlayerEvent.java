/*
 * Reads the whole buddy list in the constructor. When run, it clears the GUI holder's buddies and
 * passes each parsed one through updateBuddy in received order.
 */
package es.renredor.net;

import es.renredor.model.Friend;
import es.renredor.model.GuiHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Replaces the buddy list (message 54): a count, then the buddies.
 */
class PlayerEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final ArrayList<Friend> buddies = new ArrayList<Friend>();

    PlayerEvent(ByteBuffer bb, GuiHolder guiHolder) {
        this.guiHolder = guiHolder;
        // A count of zero or less reads nothing, and run then leaves the list empty.
        for (int i = bb.getInt(); i > 0; i--) {
            buddies.add(new Friend(bb));
        }
    }

    @Override
    public void run() {
        guiHolder.buddies.clear();
        for (Friend buddy : buddies) {
            guiHolder.buddies.updateBuddy(buddy);
        }
    }
}
