/*
 * Carries one already parsed highscore page. When run, it writes the type, page position, page
 * count and countdown into the GUI holder's highscore model, then replaces the rows shown.
 */
package es.renredor.net;

import es.renredor.gui.adapter.ScoreInfo;
import es.renredor.model.GuiHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a highscore page (message 9). A negative countdown hides the countdown.
 */
class HighscoreEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final byte type;
    private final int currentPage;
    private final int pageCount;
    private final long countdownMillis;
    private final List<ScoreInfo> scores;

    HighscoreEvent(GuiHolder guiHolder, byte type, int currentPage, int pageCount, long countdownMillis, List<ScoreInfo> scores) {
        this.guiHolder = guiHolder;
        this.type = type;
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        this.countdownMillis = countdownMillis;
        this.scores = scores;
    }

    @Override
    public void run() {
        guiHolder.highscores.displayMode = type;
        guiHolder.highscores.currentPage = currentPage;
        guiHolder.highscores.pageCount = pageCount;
        guiHolder.highscores.countdownMillis = countdownMillis;
        // The rows are copied into a new list, so later changes to the list passed in do not reach
        // the model. The paging and countdown fields are already set when setRows runs.
        guiHolder.highscores.setRows(new ArrayList(scores));
    }
}
