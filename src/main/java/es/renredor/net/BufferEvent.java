package es.renredor.net;

import es.renredor.game.Achievement;
import es.renredor.model.GuiHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Replaces the achievement list (message 60): a count, then the achievements.
 */
class BufferEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final ArrayList<Achievement> achievements = new ArrayList<Achievement>();

    BufferEvent(GuiHolder guiHolder, ByteBuffer bb) {
        this.guiHolder = guiHolder;
        for (int i = bb.getInt(); i > 0; i--) {
            achievements.add(new Achievement(bb));
        }
    }

    @Override
    public void run() {
        guiHolder.loginPanel.clear();
        for (Achievement achievement : achievements) {
            guiHolder.loginPanel.addOrReplace(achievement);
        }
    }
}
