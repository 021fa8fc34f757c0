/*
 * Adds a quest id and progress counters to QuestBase; the constructor stores the progress and
 * total values unchecked.
 */
package es.renredor.model;

public class QuestProgress extends QuestBase {
    public int progress;
    public long questId;
    public int total;

    public QuestProgress(long questId, int progress, int total) {
        this.questId = questId;
        this.progress = progress;
        this.total = total;
    }
}
