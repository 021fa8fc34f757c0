/*
 * Carries new state for one achievement. When run, it looks the achievement up by id in the GUI
 * holder, applies the state, then re-sorts the list.
 */
package es.renredor.net;

import es.renredor.game.ResourceEntry;
import es.renredor.model.GuiHolder;

/**
 * Updates the state of one achievement (message 67).
 */
class ShortEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final short id;
    private final int count;
    private final boolean enabled;
    private final boolean visible;
    private final long timestamp;

    ShortEvent(GuiHolder guiHolder, short id, int count, boolean enabled, boolean visible, long timestamp) {
        this.guiHolder = guiHolder;
        this.id = id;
        this.count = count;
        this.enabled = enabled;
        this.visible = visible;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        ResourceEntry achievement = guiHolder.achievements.findUnitById(id);
        // An id not in the list is ignored. The sort runs after all four setters so it orders by
        // the new values.
        if (achievement != null) {
            achievement.setVisible(visible);
            achievement.setEnabled(enabled);
            achievement.setCount(count);
            achievement.setTimestamp(timestamp);
            guiHolder.achievements.sort();
        }
    }
}
