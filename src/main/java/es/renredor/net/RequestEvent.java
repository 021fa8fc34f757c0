/*
 * Reads a buddy id as a long in the constructor, then removes the buddy with that id from the GUI
 * holder's list when run.
 */
package es.renredor.net;

import es.renredor.model.GuiHolder;

import java.nio.ByteBuffer;

/**
 * Removes a buddy by its id (message 58).
 */
class RequestEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final long id;

    RequestEvent(ByteBuffer bb, GuiHolder guiHolder) {
        this.guiHolder = guiHolder;
        this.id = bb.getLong();
    }

    @Override
    public void run() {
        guiHolder.buddies.removeById(id);
    }
}
