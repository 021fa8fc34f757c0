/*
 * Quest fields with defaults for an unset quest: stage 1, type NONE, empty title and description,
 * and null extra.
 */
package es.renredor.model;

import com.pririlin.renredor.shared.objects.Quests;

public class QuestBase {
    public Short stage = (short) 1;
    public Quests.ID questType = Quests.ID.NONE;
    public String title = "";
    public String description = "";
    public String extra = null;
}
