/*
 * Drives the main menu, the inventory, the skills and the diary through MenuPlay's helpers.
 * Accounts are created on app.server before their first login, so each test starts from a known
 * scenario, tile, item list and set of finished quests. Each action is checked both in the screen
 * text that until polls and in the server account's fields or the game's PlayerCharacter.
 */
package es.renredor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.pririlin.renredor.shared.objects.Quests;

import org.junit.Test;

import es.renredor.RenredorApplication;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.host.Launcher;
import es.renredor.util.Constants;

/** J21 to J24: the main menu, the inventory, the skills and the diary. */
public class MenuScreensTest extends MenuPlay {

	@Test
	public void menuButtonsOpenTheirScreens() throws Exception {
		app = Launcher.start();
		enter("mona");
		run("tap 320 290");
		until("[dialog MainMenuDialog]");
		// Each button must open a screen titled with its name, except Guide, whose title is Wiki.
		// Back in the menu, the button just visited must show as disabled for every entry but
		// Credits, which must not.
		String[] buttons = {"Inventory", "Skills", "Diary", "Buddies", "Store", "Achievements", "Highscores", "Guide", "Settings", "Credits"};
		for (String b : buttons) {
			run("click button" + b);
			String title = b.equals("Guide") ? "Wiki" : b;
			until("#textViewTitle \"" + title + "\"");
			run("click buttonMenu");
			String menu = until("[dialog MainMenuDialog]");
			assertEquals(menu, !b.equals("Credits"), menu.contains("#button" + b + " \"" + title + "\" (disabled)"));
		}
	}

	@Test
	public void inventoryEquipsAndDropsWhatTheRulesAllow() throws Exception {
		app = Launcher.start();
		// Scenario 1 at tile 16,39; the five items created here give the 5/20 backpack count
		// checked below.
		GameServer.Account a = account("ines", false, 1, 16, 39);
		GameServer.Item armor = item(a, 41, Quests.ItemID.NONE), sword = item(a, 1, Quests.ItemID.NONE), axe = item(a, 2, Quests.ItemID.NONE);
		GameServer.Item boots = item(a, 42, Quests.ItemID.NONE), key = item(a, 90, Quests.ItemID.KEY);
		enter("ines");
		run("tap 320 290", "click buttonInventory");
		String s = until("#textViewBackpack \"5/20\"");
		assertTrue(s, s.contains("#textViewLevel \"Level: 1\"") && s.contains("#textViewGold \"100\""));

		// Choosing the armor for the torso must write its id into the account's slot 2 and into
		// the player's equipped item for slot 2.
		run("click torso", "item listViewGameObjects 0", "item select_dialog_listview 0");
		until(x -> a.slots[2] == armor.id && x.contains("#linearLayoutTop\n") && x.contains("#TextViewTitle \"Torso armor\""));
		PlayerCharacter player = RenredorApplication.getGame().getPlayer();
		assertEquals(armor.id, (long) player.getEquippedItem((byte) 2).getId());

		// a new player fights with a sword, as the tutorial asks; an axe needs its skill, so it is dropped from its slot's list instead
		run("back", "click weapon_right");
		until("#textViewTitle \"Weapon\"");
		run("item listViewGameObjects 0", "item select_dialog_listview 0");
		until("You need the skill Axe Mastery to use this weapon.");
		// The refused axe leaves the account's slot 7 at 0; the sword, second in the list, then
		// fills it.
		assertEquals(0, a.slots[7]);
		run("click buttonCancel", "item listViewGameObjects 1", "item select_dialog_listview 0");
		until(x -> a.slots[7] == sword.id);
		// The second option on the axe, once confirmed, removes it from the account and leaves the
		// player with 4 items.
		run("item listViewGameObjects 0", "item select_dialog_listview 1", "click buttonOk");
		until(x -> !a.items.contains(axe) && player.getInventory().size() == 4);

		// the backpack drops the boots but keeps a quest item
		run("back", "click backpack");
		until("#textViewTitle \"Backpack\"");
		// In the backpack grid, rows are found by item id with row rather than by a fixed
		// position.
		assertEquals(Constants.VIEW_ID.INVENTORY_GRID_VIEW, RenredorApplication.getCurrentView());
		run("item gridViewGameObjects " + row(boots.id), "item select_dialog_listview 0", "click buttonOk");
		// Dropping the boots leaves 3 items, while the key made with Quests.ItemID.KEY is refused
		// and stays on the account.
		until(x -> !a.items.contains(boots) && player.getInventory().size() == 3);
		run("item gridViewGameObjects " + row(key.id), "item select_dialog_listview 0", "click buttonOk");
		until("This object cannot be dropped.");
		assertTrue(a.items.contains(key));
	}

	/**
	 * Scans the grid's adapter for the Item with this id and returns its position; rows holding
	 * anything else are skipped, and an absent id fails the test.
	 */
	int row(long id) {
		AdapterView<?> grid = (AdapterView<?>) app.find("gridViewGameObjects");
		for (int i = 0; i < grid.getCount(); i++) {
			if (grid.getItemAtPosition(i) instanceof Item && ((Item) grid.getItemAtPosition(i)).getId() == id) {
				return i;
			}
		}
		throw new AssertionError("not in the backpack: " + id);
	}

	@Test
	public void skillsAreLearnedAtTheMageAndGoToAQuickSlot() throws Exception {
		app = Launcher.start();
		// Scenario 30 at tile 41,49 with three quests finished; with 50 gold the fifth skill is
		// refused while the first one is learned.
		GameServer.Account a = account("sam", false, 30, 41, 49, Quests.ID.DIALOG_SKILLS_MAGE, Quests.ID.VISIT_THE_CEMETARY,
				Quests.ID.DIALOG_TALK_TO_BLACK_MAGES);
		a.gold = 50;
		enter("sam");
		tap(npc(n -> n.getQuestNpcId() == NPC_ID.MAGE_SKILLS));
		until("#textViewTitle \"Learn skills\"");
		// Checks that the skill list keeps its row count across a pause and resume before any
		// purchase.
		pauseAndResume();
		run("item listViewGameObjects 4", "click buttonOk");
		until("Not enough gold.");
		// After the refusal, skill 4 must still be level 0; learning entry 0 must then raise skill
		// 0 to 1 on the account.
		assertEquals(0, (int) a.skills.get((byte) 4));
		run("item listViewGameObjects 0", "click buttonOk");
		until(s -> a.skills.get((byte) 0) == 1);

		run("click buttonMenu", "click buttonSkills");
		String s = until("#textViewLevel \"Level: 1\"");
		assertTrue(s, s.contains("#TextViewTitle \"Air Bolt\""));
		run("item listViewSkills 0", "item select_dialog_listview 1");
		PlayerCharacter player = RenredorApplication.getGame().getPlayer();
		// The assignment must show on both sides: the account's quickSlots[1] is 0, and the
		// player's quick slot 1 holds an entry of type 0.
		until(x -> a.quickSlots[1] == 0 && player.quickSlots[1] != null && player.quickSlots[1].type == 0);
		run("item listViewSkills 1");
		// An unavailable skill gives a message instead of the slot choice; the fire tab then lists
		// Fireball.
		until("Protection Aura is not available yet.");
		run("click buttonCancel", "click textViewFire");
		until("#TextViewTitle \"Fireball\"");
	}

	@Test
	public void diaryListsTheQuestsThatHighlightIt() throws Exception {
		app = Launcher.start();
		// Scenario 1 at tile 16,31 with no quests finished, so the tutorial mage opens with its
		// welcome dialog.
		account("dora", false, 1, 16, 31);
		enter("dora");
		tap(npc(n -> n.getQuestNpcId() == NPC_ID.MAGE_TUTORIAL));
		until("Welcome, young hero!");
		run("click buttonOk");
		until("You met the mage.");
		run("click buttonOk");
		until("Open the diary from the menu.");
		run("click buttonOk");
		until("New quest");
		run("tap 320 290");
		// The new quest must underline the Diary button in the menu.
		until("#buttonDiary \"Diary\" (underlined)");
		run("click buttonDiary");
		String s = until("#QuestStatus \"Completed\"");
		// The regex needs The diary to be Active with one of two texts; Welcome is the completed
		// quest, and The map must not be listed yet.
		assertTrue(s, s.matches("(?s).*#QuestTitle \"The diary\"\n.*#QuestText \"(Open the diary in the menu|Talk to the mage again)\\.\"\n.*#QuestStatus \"Active\".*"));
		assertTrue(s, s.contains("#QuestTitle \"Welcome\"") && s.contains("#QuestText \"You met the mage.\""));
		assertFalse(s, s.contains("#QuestTitle \"The map\""));
	}
}
