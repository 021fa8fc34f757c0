package es.renredor.quest;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import es.renredor.host.Launcher;

/** J15: quests from an NPC's dialog to their reward, the "!" markers, and their states at the next login. */
public class QuestJobsTest extends WorldPlay {
	static final String MAGE = "NpcCharacter id \\S+ tile 16,30";

	@Test
	public void tutorialQuestsFromTheFirstNpcToTheirReward() throws Exception {
		app = Launcher.start();
		login("alice");
		// walk north until the mage stands clear of the HUD; he has a quest, so he shows "!"
		for (int i = 0; i < 12; i++) {
			Matcher m = Pattern.compile(MAGE + " at screen \\d+,(\\d+) !").matcher(screen());
			if (m.find() && Integer.parseInt(m.group(1)) > 70) break;
			run("tap", "320", "80");
			app.idle(1500);
		}
		tapOn(MAGE);
		expect("TextView #textViewTitle \"Welcome\"", 5000);
		run("click", "buttonOk");
		expect("\"You met the mage.\"", 5000);
		run("click", "buttonOk");
		expect("TextView #textViewTitle \"The diary\"", 5000);
		run("click", "buttonOk");
		expect("\"New quest\"", 5000);
		// the new quest marks the diary in the menu
		run("tap", "320", "293");
		expect("Button #buttonDiary \"Diary\" (underlined)", 5000);
		run("click", "buttonDiary");
		expect("TextView #QuestTitle \"The diary\"", 5000);
		expect("\"Diary updated\"", 5000);
		run("back");
		tapOn(MAGE);
		expect("\"You opened the diary.\"", 5000);
		run("click", "buttonOk");
		expect("\"Quest finished\"", 5000);
		expect("\"+100 XP\"", 5000);
		expect("TextView #textViewTitle \"The map\"", 5000);
	}

	@Test
	public void aQuestOfAnotherScenarioKeepsItsStateAtTheNextLogin() throws Exception {
		app = Launcher.start("admin");
		login("admin");
		takeMarker("31,40", "500", 30);
		chat("/move 44,49");
		tapOn("NpcCharacter id \\S+ tile 43,49");
		expect("TextView #textViewTitle \"The cemetery\"", 5000);
		run("click", "buttonOk");
		expect("\"New quest\"", 5000);
		run("tap", "320", "180"); // a tap on oneself stops the walk to the mage
		takeMarker("1,64", "150", 4);
		chat("/move 31,45");
		expect("\"Diary updated\"", 5000);
		// back in the city, log out on the loading screen and in again
		chat("/move 73,64");
		run("tap", "500", "180");
		expect("GameView: scenario 30", 20000);
		expect("Button #buttonContinue \"Continue\"\n", 30000);
		run("back");
		expect("TextView #textViewTitle \"Login\"", 10000);
		login("admin");
		run("tap", "320", "293");
		run("click", "buttonDiary");
		expect("TextView #QuestText \"Return to Angarion.\"", 5000);
		run("back");
		chat("/move 44,49");
		tapOn("NpcCharacter id \\S+ tile 43,49");
		expect("\"You have seen the cemetery.\"", 5000);
		run("click", "buttonOk");
		expect("\"Quest finished\"", 5000);
		String s = expect("\"+200 XP\"", 5000);
		assertTrue(s, s.contains("level 2"));
	}
}
