/*
 * Advances a quest according to the state it is in when the dialog answer arrives, then either
 * closes the dialog or sends it another quest message through the application handler. An unknown
 * quest is set active and updated once. If it is still active afterwards the dialog closes;
 * otherwise the quest's message is sent. A fulfilled quest is set finished and the same NPC's next
 * quest, if there is one, is offered the same way. Active and finished quests only close the
 * dialog.
 */
package es.renredor.game.events;

import android.util.Log;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.quests.Quest;
import es.renredor.game.quests.QuestManager;
import es.renredor.gui.dialogs.BaseDialog;

/**
 * Uses the answer from a quest dialog to update the quest and to either show
 * the next quest message or close the dialog.
 */
public class AcceptQuestEvent extends GameEvent {
    private final Quests.ID questId;
    private BaseDialog dialog;

    public AcceptQuestEvent(final Quests.ID id, final BaseDialog state) {
        questId = id;
        dialog = state;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        final Quest quest = QuestManager.findQuest(questId);
        if (quest == null) {
            if (RenredorApplication.DEBUG) {
                Log.v("ActivityStack", "QuestAcceptEvent quest == null");
            }
            return;
        }

        if (quest.isUnknown()) {
            quest.setState(world, Quests.State.ACTIVE, false);
            // isActive is checked only after update has run, so the branch below sees whatever
            // state update left the quest in.
            quest.update(world, gameTimeMS);
            if (quest.isActive()) {
                if (RenredorApplication.DEBUG) {
                    Log.v("ActivityStack", "QuestAcceptEvent quest.isUnknown()->active should close now");
                }
                dialog.dismiss();
            } else {
                RenredorApplication.getHandler().sendMessage(quest.toMessage());
            }

        } else if (quest.isActive()) {
            if (RenredorApplication.DEBUG) {
                Log.v("ActivityStack", "QuestAcceptEvent quest.isActive()");
            }
            dialog.dismiss();

        } else if (quest.isFulfilled()) {
            quest.setState(world, Quests.State.FINISHED, false);
            // any new quests?

            final Quest nextQuest = QuestManager.findQuestForNpc(quest.getNpcId());
            if (nextQuest != null) {
                RenredorApplication.getHandler().sendMessage(nextQuest.toMessage());
            } else {
                dialog.dismiss();
            }

        } else if (quest.isFinished()) {
            if (RenredorApplication.DEBUG) {
                Log.v("ActivityStack", "QuestAcceptEvent quest.isFinished()");
            }
            dialog.dismiss();
        }

        // The dialog reference is dropped once handling is done. A null quest returns before
        // reaching this line.
        dialog = null;
    }
}
