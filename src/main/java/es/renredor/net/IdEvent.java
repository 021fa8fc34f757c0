package es.renredor.net;

import es.renredor.model.GuiHolder;

/**
 * Removes one chat message by its id (message 2).
 */
class IdEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final long id;

    IdEvent(GuiHolder guiHolder, long id) {
        this.guiHolder = guiHolder;
        this.id = id;
    }

    @Override
    public void run() {
        guiHolder.chatMessages.removeById(id);
    }
}
