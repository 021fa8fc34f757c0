/*
 * Quest dialog whose OK button checks a typed answer when the bound quest expects one in
 * model.extra, and accepts the quest directly otherwise; bind must run before OK is pressed.
 */
package es.renredor.gui.dialogs;

import android.app.Activity;
import android.widget.EditText;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.events.AcceptQuestEvent;
import es.renredor.game.quests.Quest;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.quests.QuestionQuest;

public class QuestAnswerDialog extends FrameDialog {
	
	public QuestAnswerDialog(final Activity activity) {
		super(activity);
	}
	
	@Override
	public void onConfirm() {

		// extra holds the expected answer; bind made the input field visible for it.
		if (model.extra != null) {
			
			final String answer = ((EditText) findViewById(R.id.editTextInput)).getText().toString().trim();
			
			// The check is trimmed and ignores case: " Paris " matches "paris".
			if (answer.equalsIgnoreCase(model.extra)) {
				
				((EditText) findViewById(R.id.editTextInput)).setText("");
				// Clearing extra means a later confirm accepts the quest without asking again.
				model.extra = null;

				final Quest q = QuestManager.findQuest(model.questType);

				if (q instanceof QuestionQuest) {
					((QuestionQuest) q).solved = true;
				}

				// The dialog stays open here and is passed to the event.
				RenredorApplication.postEvent(new AcceptQuestEvent(model.questType, this));
				
			} else if (answer.length() > 0) {
				RenredorApplication.showToast(R.string.wrong_answer);
				
			} else {
				dismiss();
			}
			
		} else {
			RenredorApplication.postEvent(new AcceptQuestEvent(model.questType, this));
		}
	}
}
