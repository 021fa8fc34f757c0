package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;

/**
 * A quest to get some information from a NPC
 */
public class QuestionQuest extends Quest {
	
	/**
	 * If SET to TRUE, the quest is fulfilled with the next check.
	 */
	public boolean solved;
	
	/**
	 * Creates a new quest
	 * @param questId id of the quest
	 * @param npcId id of the npc
	 * @param answer answer to the question
	 */
	public QuestionQuest(short iconTileId, Quests.ID questId, QuestManager.NPC_ID npcId, String answer) {
		super(iconTileId, questId, npcId);
		setAnswer(answer);
	}
	
	private void setAnswer(String answer) {
		// The answer is only stored here and never compared in this class. The match is made
		// elsewhere and signalled by setting solved.
		messageData.extra = answer;
	}
	
	@Override
	protected boolean checkComplete(BaseGame world) {
		// Completion depends only on solved, and the activate, fulfill and finish hooks do
		// nothing.
		return solved;
	}
	
	
	@Override
	protected void onActivate(BaseGame world) {
		
	}

	@Override
	protected void onFulfill(BaseGame world) {

	}

	@Override
	protected void onFinish(BaseGame world) {
		
	}
	
}
