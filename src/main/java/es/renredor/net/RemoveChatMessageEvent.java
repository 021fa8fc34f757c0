package es.renredor.net;

import es.renredor.model.GuiHolder;

/**
 * Removes one chat message by its id (message 2).
 */
class RemoveChatMessageEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final long id;

    RemoveChatMessageEvent(GuiHolder guiHolder, long id) {
        this.guiHolder = guiHolder;
        this.id = id;
    }

    @Override
    public void run() {
        guiHolder.chatMessages.removeById(id);
    }
}
