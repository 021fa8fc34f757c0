/*
 * Drives menu screens that rest on server data and device state, using ScreensApp's seed, play and
 * regex-based until. Accounts are seeded on app.server before login. Some tests restart the app
 * with stop and Launcher.start to check what persists; others call ServerMessageHandler directly
 * to inject server messages. Native graphics mode lets the map overview be drawn into a Bitmap so
 * its pixels can be read.
 */
package es.renredor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pririlin.renredor.shared.objects.Quests;

import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import es.renredor.RenredorApplication;
import es.renredor.host.Launcher;
import es.renredor.net.ServerMessageHandler;

/** J29 to J34 and J36: the menu's screens from the start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h360dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensJobsTest extends ScreensApp {
	/**
	 * Builds a regex for one highscore row: the rank, username and XP views, each pair separated
	 * by whitespace and one view-type token, so a match ties all three texts to the same row. Its
	 * arguments go in unescaped, so callers pass plain digits, names and scores.
	 */
	static String row(String rank, String name, String score) {
		return "#textViewRank \"" + rank + "\"\\s+\\S+ #textViewUsername \"" + name + "\"\\s+\\S+ #textViewXP \"" + score + "\"";
	}

	/**
	 * Each text must first appear after the first occurrence of the one before it; a missing later
	 * text gives -1 and fails as well.
	 */
	static void inOrder(String s, String... texts) {
		for (int i = 1; i < texts.length; i++) assertTrue(s, s.indexOf(texts[i - 1]) >= 0 && s.indexOf(texts[i - 1]) < s.indexOf(texts[i]));
	}

	@Test
	public void highscoresShowPagesAndTimeFrames() throws Exception {
		app = Launcher.start();
		// 150 players with 10 to 1,500 XP, plus fresh at 1,505 and alice at 0, make 152 accounts,
		// so alice is expected at rank 152 on page 101 - 200.
		for (int i = 1; i <= 150; i++) seed("p" + i, 10 * i);
		GameServer.Account fresh = seed("fresh", 1505);
		// Gains of 1,500 XP forty days ago and 5 XP now: all time shows 1,505, while the today
		// frame must count only the 5.
		fresh.gains.add(new long[] {System.currentTimeMillis() - 40 * 86400000L, 1500});
		fresh.gains.add(new long[] {System.currentTimeMillis(), 5});
		play("alice");
		open("buttonHighscores", "Highscores");
		// all time, on the player's own page: the second of two
		String s = until(row("152", "alice", "0 XP"));
		assertTrue(s, s.contains("\"101 - 200\"") && s.contains("#textViewRank \"101\"") && !s.contains("Countdown"));
		// The spinner line has no state flag only while it is enabled, so the page is picked only
		// after the previous request finished.
		until("#spinnerHighscorePage\n"); // enabled: no request is under way
		app.command("item", "spinnerHighscorePage", "0");
		// Page 0 is the top: fresh at rank 1 with 1,505 XP ahead of p150 with 1,500.
		until(row("1", "fresh", "1,505 XP") + "[\\s\\S]*" + row("2", "p150", "1,500 XP"));
		// today counts only today's gains, and the time left shows
		app.command("item", "spinnerHighscores", "3");
		s = until("#textViewCountdown \"[\\d:]+\"");
		// The today list must hold fresh with 5 XP and neither p150 nor the second page; going
		// back to entry 0 must hide the countdown again.
		assertTrue(s, Pattern.compile(row("1", "fresh", "5 XP")).matcher(s).find() && !s.contains("p150") && !s.contains("101 - 200"));
		app.command("item", "spinnerHighscores", "0");
		assertFalse(until(row("152", "alice", "0 XP")).contains("Countdown"));
	}

	@Test
	public void achievementsShowTheirStates() throws Exception {
		app = Launcher.start();
		play("alice");
		open("buttonAchievements", "Achievements");
		// the shown ones first, open before completed; Monster hunter shows once First blood is done
		inOrder(until("Locked"), "First blood", "Active", "Explorer", "0/5", "Monster hunter", "Locked");
		// Kills are changed on the server account; opening Credits and then Achievements again
		// reloads the list, so Monster hunter shows 1/50 and First blood has moved to Completed.
		synchronized (app.server) {
			app.server.account("alice").kills = 1;
		}
		open("buttonCredits", "Credits");
		open("buttonAchievements", "Achievements");
		inOrder(until("Completed"), "Monster hunter", "1/50", "Explorer", "First blood", "Completed");
	}

	@Test
	public void couchMapShowsExploredTilesAndThePlayer() throws Exception {
		app = Launcher.start();
		// the tutorial's map has 99 rows of 75 tiles; the first ten columns were seen before
		ByteBuffer seen = ByteBuffer.allocate(9 + 99 * 75).put((byte) 1).putInt(99).putInt(75);
		for (int i = 0; i < 99 * 75; i++) seen.put((byte) (i % 75 < 10 ? 1 : 0));
		// Stored under key 1 of the account's explored map, the map that the view then titles
		// Tutorial.
		seed("alice", 0).explored.put(1, seen.array());
		play("alice");
		app.command("tap", "210", "30"); // the HUD's map button
		String s = until("MapView");
		assertTrue(s, s.contains("#textViewTitle \"Tutorial\"") && s.contains("\"Show overview\""));
		View map = ((ViewGroup) app.find("linearLayoutMapOverview")).getChildAt(0);
		Bitmap b = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(b));
		// 20 px from the left edge at mid-height must be drawn and 20 px from the right edge
		// black, matching the seen left columns; the player marker must cover more than 20 pure
		// cyan pixels.
		assertNotEquals(Color.BLACK, b.getPixel(20, b.getHeight() / 2));
		assertEquals(Color.BLACK, b.getPixel(b.getWidth() - 20, b.getHeight() / 2));
		int player = 0;
		for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) player += b.getPixel(x, y) == Color.CYAN ? 1 : 0;
		assertTrue(player > 20);
		// The overview button replaces the drawn map with a static image view.
		app.command("click", "buttonMapOverview");
		s = app.screen();
		assertTrue(s, s.contains("ImageView #imageViewMapOverview") && !s.contains("MapView"));
	}

	/**
	 * Sets the GPS fix before logging in, expects scenario 0, then opens the map from the HUD.
	 */
	void gpsLogin() throws Exception {
		app.command("gps", "52.52", "13.405");
		app.command("type", "username", "alice");
		app.command("type", "password", "secret");
		app.command("click", "main_login");
		until("\"Continue\"\n");
		app.command("click", "buttonContinue");
		until("GameView: scenario 0");
		app.command("tap", "210", "30");
	}

	@Test
	public void gpsMapRunsOnTheMapsStandInAndKeepsItsType() throws Exception {
		app = Launcher.start();
		app.command("click", "RadioButtonGPS");
		gpsLogin();
		// The first map must be type 0 at zoom 16, and the marker count must start with a digit
		// from 1 to 9, so at least one marker.
		assertTrue(until("Map type 0, centre").matches("(?s).*zoom 16, [1-9]\\d* markers.*"));
		app.command("click", "RadioButtonSatellite");
		until("Map type 2");
		// After a restart and a new login, satellite must still be checked and the map type still
		// 2.
		app.stop();
		app = Launcher.start();
		gpsLogin();
		until("#RadioButtonSatellite \"Satellite\" \\(checked\\)[\\s\\S]*Map type 2");
		// the server closes for maintenance while the app is in the background: the map comes back without a game
		app.controller.pause();
		// The error is injected while the activity is paused; on resume the test expects the login
		// screen.
		ServerMessageHandler.showErrorMessage((byte) 11, (byte) 0);
		app.controller.resume();
		until("Button #main_login");
	}

	@Test
	public void settingsAreKeptAcrossARestartAndApplied() throws Exception {
		app = Launcher.start();
		play("alice");
		open("buttonSettings", "Settings");
		// One click each leaves music unchecked and fullscreen checked, as the final assertion
		// expects.
		app.command("click", "CheckBoxMusic");
		app.command("click", "checkBoxFullscreen");
		app.command("seek", "SeekBarSound", "40");
		app.command("seek", "seekBarHudSize", "100");
		app.stop();
		app = Launcher.start();
		// Fullscreen must already be applied after the restart, before login, as a window flag on
		// the game view's activity.
		Activity activity = (Activity) RenredorApplication.getGameView().getContext();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		play("alice");
		// the full-size HUD has its map button under this tap
		app.command("tap", "150", "30");
		until("MapView");
		String s = open("buttonSettings", "Settings");
		assertTrue(s, s.contains("#CheckBoxMusic \"Music\"\n") && s.contains("#SeekBarSound 40/100")
				&& s.contains("\"Fullscreen\" (checked)") && s.contains("#seekBarHudSize 100/100"));
	}

	@Test
	public void wikiGetsItsAddress() throws Exception {
		app = Launcher.start();
		play("alice");
		// The wiki's WebView must have been given its address.
		assertTrue(open("buttonGuide", "Wiki").contains("WebView https://m.game.example/de/wiki"));
	}

	@Test
	public void creditsFromTheMenuAndAfterTheGameIsWon() throws Exception {
		app = Launcher.start();
		// the gods are dead: back in the city, next to Angarion
		GameServer.Account a = seed("alice", 0);
		// Every quest is finished except KILL_THE_GODS, which is set back to FULFILLED after the
		// loop. The start is tile 43,50: x = 43 * 384 + 192 = 16,704 and y = -(50 * 288 + 144) =
		// -14,544.
		for (Quests.ID q : Quests.ID.values()) a.quests.put(q.ordinal(), Quests.State.FINISHED.ordinal());
		a.quests.put(Quests.ID.KILL_THE_GODS.ordinal(), Quests.State.FULFILLED.ordinal());
		a.scenario = 30;
		a.x = 43 * 384 + 192;
		a.y = -(50 * 288 + 144);
		play("alice");
		String s = open("buttonCredits", "Credits");
		// From the menu, the credits show the version but not The End; that text only follows the
		// dialog with the NPC at tile 43,49.
		assertTrue(s, s.contains("#textViewVersion \"1.0.1\"") && !s.contains("The End"));
		app.command("back");
		// The tap uses the screen position that the screen text gives for that tile, wherever the
		// view has placed it.
		Matcher angarion = Pattern.compile("tile 43,49 at screen (\\d+),(\\d+)").matcher(until("tile 43,49 at screen"));
		angarion.find();
		app.command("tap", angarion.group(1), angarion.group(2));
		until("QuestAnswerDialog");
		app.command("click", "buttonOk");
		until("#textViewTitle \"Credits\"[\\s\\S]*#TextViewMessage \"The End\"");
	}

	@Test
	public void adBarForMembersUntilTheyBuyNoAdsNoneForGuests() throws Exception {
		app = Launcher.start();
		GameServer.Account a = seed("alice", 0);
		a.currency = 50; // test data: the premium currency that "No ads" costs
		a.scenario = 30; // in the city, tile 49,57: the store is closed during the tutorial
		// The same tile arithmetic: 19,008 = 49 * 384 + 192 and -16,560 = -(57 * 288 + 144).
		a.x = 19008;
		a.y = -16560;
		app.command("type", "username", "alice");
		app.command("type", "password", "secret");
		app.command("click", "main_login");
		until("\"Continue\"\n\\s+LinearLayout #linearLayoutAd"); // the loading screen's ad bar
		app.command("click", "buttonContinue");
		until("GameView: scenario");
		open("buttonHighscores", "Highscores");
		// A member's Highscores carries the ad layout with the no-ads link, and the link leads to
		// the store.
		until("#layoutAd\\s+\\S+ #linearLayoutAd\\s+\\S+ #textViewNoAds \"Remove the ads in the store\"\\s+AdView");
		app.command("click", "textViewNoAds");
		until("#textViewTitle \"Store\"[\\s\\S]*In-app purchases are not supported");
		app.command("click", "buttonOk");
		// The store shows the 50 units, and buying the first entry takes the balance to 0, after
		// which Highscores has no ad layout.
		until("#textViewCurrency \"50\"[\\s\\S]*#textViewTitle \"No ads\"");
		app.command("item", "listView", "0");
		app.command("click", "buttonOk");
		until("#textViewCurrency \"0\"");
		assertFalse(open("buttonHighscores", "Highscores").contains("layoutAd"));
		app.stop();
		app = Launcher.start();
		// After a restart, a guest session shows no ad bar on the loading screen or on Highscores.
		app.command("click", "buttonPlayAsGuest");
		app.command("click", "buttonOk");
		assertFalse(until("\"Continue\"\n").contains("linearLayoutAd"));
		app.command("click", "buttonContinue");
		until("GameView: scenario");
		assertFalse(open("buttonHighscores", "Highscores").contains("layoutAd"));
	}
}
