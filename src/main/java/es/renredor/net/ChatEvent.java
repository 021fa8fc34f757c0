package es.renredor.net;

import es.renredor.model.ChatMessage;
import es.renredor.model.GuiHolder;

/**
 * Adds a received chat message to the chat list (message 1).
 */
class ChatEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final ChatMessage message;

    ChatEvent(GuiHolder guiHolder, ChatMessage message) {
        this.guiHolder = guiHolder;
        this.message = message;
    }

    @Override
    public void run() {
        guiHolder.chatMessages.add(message);
    }
}
