/*
 * Parses one buddy in the constructor, so the buffer is read before run. Run then only hands that
 * buddy to the list's updateBuddy.
 */
package es.renredor.net;

import es.renredor.model.Friend;
import es.renredor.model.GuiHolder;

import java.nio.ByteBuffer;

/**
 * Adds a buddy or changes its status (message 57).
 */
class MessageEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final Friend buddy;

    MessageEvent(ByteBuffer bb, GuiHolder guiHolder) {
        this.guiHolder = guiHolder;
        this.buddy = new Friend(bb);
    }

    @Override
    public void run() {
        guiHolder.buddies.updateBuddy(buddy);
    }
}
