package es.renredor.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pririlin.renredor.shared.objects.Quests.ID;
import com.pririlin.renredor.shared.objects.Quests.State;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.game.quests.Quest;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.host.Launcher;

/** The quest rules: which quest an NPC offers, restored states, and what OK in a quest's dialog does in each state. */
public class QuestRulesTest extends WorldPlay {
	final Map<ID, State> states = new HashMap<ID, State>();

	@Test
	public void restoredStatesDecideWhatEachNpcOffersAndItsMark() throws Exception {
		app = Launcher.start();
		login("alice");
		states.put(ID.TUTORIAL_DIALOG_WELCOME, State.FINISHED);
		states.put(ID.DIALOG_BLACK_MAGE_WELCOME, State.FINISHED);
		restore();
		assertEquals(ID.TUTORIAL_OPEN_SCREEN_DIARY, QuestManager.findQuestForNpc(NPC_ID.MAGE_TUTORIAL).getQuestId());
		// a quest waits for the states its steps name
		assertEquals(ID.FIND_THE_APPLE, QuestManager.findQuestForNpc(NPC_ID.BEGGAR).getQuestId());
		assertNull(QuestManager.findQuestForNpc(NPC_ID.RAHJAN));
		assertTrue(RenredorApplication.getGame().findNpc(NPC_ID.MAGE_TUTORIAL).isAlerted());
		// every quest of the mage done: nothing to offer, no "!"
		for (Object q : QuestManager.getQuests()) {
			if (((Quest) q).getNpcId() == NPC_ID.MAGE_TUTORIAL) states.put(((Quest) q).getQuestId(), State.FINISHED);
		}
		restore();
		assertNull(QuestManager.findQuestForNpc(NPC_ID.MAGE_TUTORIAL));
		assertFalse(RenredorApplication.getGame().findNpc(NPC_ID.MAGE_TUTORIAL).isAlerted());
		// a quest the server does not name starts again
		states.clear();
		restore();
		assertEquals(ID.TUTORIAL_DIALOG_WELCOME, QuestManager.findQuestForNpc(NPC_ID.MAGE_TUTORIAL).getQuestId());
	}

	@Test
	public void okInAQuestDialogFinishesAFulfilledQuestOnceAndOffersTheNextOne() throws Exception {
		app = Launcher.start();
		login("alice");
		states.put(ID.VISIT_THE_CEMETARY, State.FULFILLED);
		states.put(ID.FIND_THE_HAMMER, State.FULFILLED);
		restore();
		// fulfilled with a next quest of the same NPC: finished, and the dialog goes on to it
		talk(ID.VISIT_THE_CEMETARY);
		expect("\"+200 XP\"", 5000);
		expect("TextView #textViewTitle \"The black mages\"", 5000);
		assertEquals(State.FINISHED, QuestManager.findQuest(ID.VISIT_THE_CEMETARY).getState());
		// fulfilled, the last of its NPC: finished, and the dialog closes
		talk(ID.FIND_THE_HAMMER);
		expect("\"+400 XP\"", 5000);
		assertFalse(app.screen().contains("QuestAnswerDialog"));
		// finished: OK only closes the dialog, and no reward comes again
		talk(ID.FIND_THE_HAMMER);
		app.idle(1000);
		assertEquals(State.FINISHED, QuestManager.findQuest(ID.FIND_THE_HAMMER).getState());
		String s = screen();
		assertFalse(s, s.contains("QuestAnswerDialog") || s.contains("XP\""));
	}

	/** The quest's dialog as its NPC opens it, then OK. */
	void talk(ID quest) throws Exception {
		RenredorApplication.getHandler().sendMessage(QuestManager.findQuest(quest).toMessage());
		app.idle(300);
		run("click", "buttonOk");
		app.idle(500);
	}

	/** Restores the states as the login does, on the game's thread. */
	void restore() throws Exception {
		final boolean[] done = new boolean[1];
		RenredorApplication.postEvent(new GameEvent() {
			@Override
			public void process(BaseGame world, long gameTimeMS) {
				QuestManager.restoreQuests(world, states);
				done[0] = true;
			}
		});
		while (!done[0]) app.idle(50);
	}
}
