/*
 * Exercises the store and the NPC traders with accounts seeded through MenuPlay.account. It covers
 * purchases with the premium currency, buying and selling for gold under an inventory limit, the
 * smith's upgrade and a ship passage. Each step is checked in the screen text and on the server
 * account or the game's PlayerCharacter. One store step injects a product message through
 * ServerMessageHandler.decodeMessage to test which tab lists it.
 */
package es.renredor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pririlin.renredor.shared.objects.Quests;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import es.renredor.RenredorApplication;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.gui.views.TraderView.TraderType;
import es.renredor.host.Launcher;
import es.renredor.net.ServerMessageHandler;

/** J25 and J26: the store and the traders. */
public class TraderTest extends MenuPlay {

	@Test
	public void storeSellsForTheCurrencyButNotThroughBilling() throws Exception {
		app = Launcher.start();
		account("sue", false, 30, 49, 57).currency = 100; // test data: premium currency
		enter("sue");
		run("tap 320 290", "click buttonStore");
		// the billing stand-in answers unpaid, so the store says so at once
		until("In-app purchases are not supported on this device.");
		run("click buttonOk");
		String s = until("#textViewTitle \"No ads\"");
		assertTrue(s, s.contains("#textViewCurrency \"100\""));
		run("click buttonSkills");
		until("#textViewTitle \"Fire magic\"");
		// a product of the items tab (flag 4), whose button the store hides, is not listed under skills
		ByteBuffer sword = ByteBuffer.allocate(64).put((byte) 93).putInt(9).put((byte) 4).putShort((short) 78).putInt(5);
		for (String text : new String[] {"Iron sword", "A sharp sword"}) {
			sword.putInt(text.length()).put(text.getBytes(StandardCharsets.UTF_8));
		}
		// flip makes the bytes just written readable from position 0.
		ServerMessageHandler.decodeMessage((ByteBuffer) sword.put((byte) 0).flip(), RenredorApplication.guiHolder);
		// The product reaches itemProducts, but the skills tab must not show it.
		until(x -> RenredorApplication.guiHolder.itemProducts.getCount() == 1);
		assertFalse(app.screen().contains("Iron sword"));
		run("click buttonConsumables");
		until("#textViewTitle \"Backpack\"");
		run("item listView 0", "click buttonOk");
		// The first consumable takes the balance from 100 to 70 and the inventory capacity to 25;
		// buying it again is refused.
		until("#textViewCurrency \"70\"");
		PlayerCharacter player = RenredorApplication.getGame().getPlayer();
		until(x -> player.getInventoryCapacity() == 25);
		run("item listView 0", "click buttonOk");
		until("You cannot buy this item twice.");
		run("click buttonSkills", "item listView 0", "click buttonOk");
		// The first skill takes the balance from 70 to 30 and unlocks the player's effect 8; the
		// first special is refused with 30 left.
		until(x -> x.contains("#textViewCurrency \"30\"") && player.findEffect((byte) 8).isUnlocked());
		run("click buttonSpecials", "item listView 0", "click buttonOk");
		until("Not enough Renredor Coins.");

		// Buying the currency itself goes through billing and fails; opening Earn leaves the
		// balance at 30.
		run("click buttonOk", "click buttonBuy");
		until("#textViewValue \"500 Renredor Coins\"");
		run("item listViewContent 0");
		until("In-app purchases are not supported on this device.");
		run("click buttonOk", "click buttonEarn");
		assertTrue(app.screen().contains("#textViewCurrency \"30\""));
	}

	@Test
	public void traderBuysAndSellsForGold() throws Exception {
		app = Launcher.start();
		GameServer.Account a = account("tom", false, 30, 49, 57, Quests.ID.DIALOG_TRADER_WELCOME);
		// With the limit at 2, the inventory shows as n/2; the two buys take gold from 100 to 70
		// and then to 40, 30 each.
		a.limit = 2;
		enter("tom");
		tap(npc(n -> n.getQuestNpcId() == NPC_ID.FREYA));
		until("#textViewTitle \"Trade\"");
		run("item listViewGameObjects 0", "click buttonOk");
		until(s -> s.contains("#textViewGold \" 70\"") && s.contains("#textViewInventory \"1/2\""));
		run("item listViewGameObjects 0", "click buttonOk");
		until(s -> s.contains("#textViewGold \" 40\"") && s.contains("#textViewInventory \"2/2\""));
		run("item listViewGameObjects 0", "click buttonOk");
		// The third buy is refused at the cap, and the account keeps 2 items.
		until("Your inventory is full.");
		assertEquals(2, a.items.size());

		run("click buttonSell", "item listViewGameObjects 0");
		until("Sell for 3 gold?");
		run("click buttonOk");
		// One sale gives 3 gold (40 to 43). Holding a row offers to sell every listed item, here
		// the one left, for 3 more, so the account ends at 46.
		until(s -> s.contains("#textViewGold \" 43\"") && s.contains("#textViewInventory \"1/2\""));
		pauseAndResume();
		run("hold listViewGameObjects 0");
		until("Sell all listed items for 3 gold?");
		run("click buttonOk");
		until(s -> s.contains("#textViewGold \" 46\"") && s.contains("#textViewInventory \"0/2\""));
		assertEquals(46, a.gold);
	}

	@Test
	public void smithUpgradesArmorAndQuiverLeadsToTheStore() throws Exception {
		app = Launcher.start();
		GameServer.Account a = account("uma", false, 30, 56, 60, Quests.ID.FIND_THE_HAMMER);
		GameServer.Item armor = item(a, 41, Quests.ItemID.NONE);
		enter("uma");
		tap(npc(n -> n.getQuestNpcId() == NPC_ID.SMITH));
		until("#textViewTitle \"Upgrade armor\"");
		pauseAndResume();
		run("item listViewGameObjects 0");
		until("Upgrade for 60 gold?");
		run("click buttonOk");
		// The upgrade takes gold from 100 to 40, 60 as asked, and adds one attribute to the armor.
		until(s -> s.contains("#textViewGold \" 40\"") && armor.attributes.size() == 1);

		run("click buttonRefillQuiver");
		// With the quiver full, the refill offers the store instead.
		until("Your quiver is full. Upgrade it in the store?");
		run("click buttonOk");
		until("#textViewTitle \"Store\"");
	}

	@Test
	public void shipCarriesToAnotherScenarioForGold() throws Exception {
		app = Launcher.start();
		// With 300 gold, the 600-gold passage is refused and the second one is bought; arriving in
		// scenario 16 with 100 gold means it cost 200.
		account("vic", false, 9, 62, 56).gold = 300;
		enter("vic");
		tap(npc(n -> n.getTraderType() == TraderType.TRANSPORTATION));
		String s = until("#textViewTitle \"Travel\"");
		assertTrue(s, s.contains("\"Alaria\"") && s.contains("\"Passage by ship for 600 gold\"") && !s.contains("\"Harbena\""));
		run("item listViewGameObjects 0", "click buttonOk");
		until("Not enough gold.");
		run("item listViewGameObjects 1");
		until("[dialog BuyTraderOfferDialog]");
		run("click buttonOk");
		until("\"Ready\"");
		run("click buttonContinue");
		until("GameView: scenario 16");
		until("gold 100");
	}
}
