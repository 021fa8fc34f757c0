/*
 * Has two independent tests. The first logs in once, then sends a scenario-load request for each
 * row of LEVELS and waits for the screen dump to report that scenario, its music, enough objects
 * and drawn frames. The second feeds an inline TMX template through TmxHandler into a fresh
 * TileMap and checks the size, tileset properties, layers and signs that the handler adds. It also
 * checks that a non-orthogonal orientation stops the parse.
 */
package es.renredor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Sign;
import es.renredor.host.Launcher;
import es.renredor.net.ClientMessages;
import es.renredor.util.tmx.TmxHandler;
import es.renredor.util.tmx.TmxLayer;
import es.renredor.util.tmx.TmxTileset;

/** J8: the server's LOAD_SCENARIO into each scenario that Scenario.create builds; TMX parsing. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ScenarioLoadTest {
	/** Level, the scenario's name and music, and the least objects it holds. */
	static final Object[][] LEVELS = {{18, "Tutorial", "wald_loop_16_96_m", 1}, {30, "The City", "wald_loop_16_96_m", 100},
			{2, "Moroxia", "wald_loop_16_96_m", 100}, {13, "Sanctuary", "caravan", 10}, {14, "Sanctuary", "wind1", 10},
			{5, "Rubia", "caravan", 100}, {4, "Cemetery", "wald_loop_16_96_m", 100}, {8, "Alaria", "wald_loop_16_96_m", 100},
			{9, "Harbena", "wald_loop_16_96_m", 100}, {6, "Yeldor", "wald_loop_16_96_m", 100}, {7, "Desertia", "caravan", 20},
			{15, "Polaris", "wind1", 10}, {16, "Bigram", "wald_loop_16_96_m", 100}, {17, "Mezzar", "wald_loop_16_96_m", 100},
			{10, "Ritual site", "in_game_sound_22_64_m", 50}, {11, "Ritual site", "in_game_sound_22_64_m", 50},
			{100, "Tutorial", "wald_loop_16_96_m", 1}, {102, "Tutorial", "wald_loop_16_96_m", 1}};
	/**
	 * Each test assigns this field; stop dereferences it without a check.
	 */
	Launcher app;

	@After
	public void stop() throws Exception {
		app.stop();
	}

	@Test
	public void eachScenarioLoadsAndIsDrawn() throws Exception {
		app = Launcher.start();
		// Only the name is typed, and the test relies on this login still reaching the loading
		// screen.
		app.command("type", "username", "alice");
		app.command("click", "main_login");
		String screen = LoginJobsTest.enterGame(app);
		// The first game entered is the tutorial, and it plays this track.
		assertTrue(screen, screen.contains("music wald_loop_16_96_m"));
		for (Object[] level : LEVELS) {
			// as a marker sends the player on: the server answers with LOAD_SCENARIO
			ClientMessages.sendLoadScenarioDefault(RenredorApplication.getGame(), ((Integer) level[0]).byteValue());
			// The scenario line is awaited first and the music line after it, so both must show
			// for the current level.
			screen = LoginJobsTest.enterGame(app, "GameView: scenario " + level[0] + " " + level[1] + ", ", "music " + level[2] + "\n");
			// Group 1 is the object count and group 2 the frames drawn. Both are taken from the
			// first match in the dump.
			Matcher m = Pattern.compile("(\\d+) objects, \\d+ tiles explored, (\\d+) frames drawn").matcher(screen);
			// The count must reach the row's minimum, and more than zero frames means the scenario
			// was actually drawn.
			assertTrue(screen, m.find() && Integer.parseInt(m.group(1)) >= (Integer) level[3] && Integer.parseInt(m.group(2)) > 0);
			// Every drawn object must have found its texture.
			assertFalse(screen, screen.contains("(no texture)"));
		}
	}

	/**
	 * %s takes the orientation. The template describes a 3 x 2 map of 128 x 96 tiles, one tileset
	 * that types tile id 2 as "stone", a top layer, a hidden walkable layer, and a sign group with
	 * one gid object and one object without a gid.
	 */
	static final String TMX = "<map orientation='%s' width='3' height='2' tilewidth='128' tileheight='96'>"
			+ "<tileset firstgid='1' tilewidth='128' tileheight='96'><image source='tileset_grounds_128x96.png' width='1024' height='96'/>"
			+ "<tile id='2'><properties><property name='type' value='stone'/></properties></tile></tileset>"
			+ "<layer name='top' width='3' height='2'><properties><property name='top' value='true'/></properties>"
			+ "<data encoding='csv'>1,2,3,\n4,5,12</data></layer>"
			+ "<layer name='walkable' width='3' height='2' visible='0'><data encoding='csv'>1,0,1,1,1,1</data></layer>"
			+ "<objectgroup name='signs'><object gid='5' x='256' y='96'><properties><property name='text' value='Welcome'/>"
			+ "<property name='z_layer' value='2'/></properties></object>"
			+ "<object x='0' y='0' width='64' height='64'><properties><property name='text' value='Zone'/></properties></object></objectgroup></map>";

	static TileMap parse(String orientation) throws Exception {
		TileMap map = new TileMap(1, 1, 6, R.string.scenario_tutorial);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(new TmxHandler(map));
		// String.format puts the orientation into the template before parsing.
		reader.parse(new InputSource(new StringReader(String.format(TMX, orientation))));
		return map;
	}

	/** TmxHandler adds a TMX's size, tileset with tile types, CSV layers with their flags, and signs to a map. */
	@Test
	public void tmxParsing() throws Exception {
		app = Launcher.start();
		TileMap map = parse("orthogonal");
		// Rows come from height='2' and columns from width='3'.
		assertEquals(2, map.rows);
		assertEquals(3, map.columns);
		// The parsed tileset and layers are read from the end of the map's lists.
		TmxTileset tileset = (TmxTileset) map.tilesets.get(map.tilesets.size() - 1);
		// Tile properties are keyed by the tile id, here 2.
		assertEquals("stone", ((HashMap) tileset.properties.get(2)).get("type"));
		// The layers keep document order: top is second to last and walkable is last.
		TmxLayer top = (TmxLayer) map.layers.get(map.layers.size() - 2), walkable = (TmxLayer) map.layers.get(map.layers.size() - 1);
		assertTrue(top.top && top.visible);
		// Data is indexed [row][column]. From "1,2,3,\n4,5,12", row 1 gives 4, 5 and 12, so [1][2]
		// is 12 and [1][1] is 5. The newline after the trailing comma does not shift the values.
		assertEquals(12, top.data[1][2]);
		assertEquals(5, top.data[1][1]);
		// visible='0' makes the layer invisible, and "1,0,1" puts 0 at [0][1].
		assertFalse(walkable.visible);
		assertEquals(0, walkable.data[0][1]);
		Sign sign = (Sign) map.gameObjects.get(map.gameObjects.size() - 1);
		// an object without a gid, with a property, adds no sign
		assertEquals(1, Collections.frequency(map.gameObjects, sign));
		// The sign takes its text property, so it can be interacted with.
		assertTrue(sign.isInteractable());
		assertEquals(256, sign.getPosX(), 0);
		// The TMX y of 96 becomes -96, because y falls downward.
		assertEquals(-96, sign.getPosY(), 0);
		try {
			// Any orientation other than orthogonal ends the parse with this SAXException message.
			parse("isometric");
			fail("an isometric map is parsed");
		} catch (SAXException e) {
			assertEquals("Unsupported orientation. Parse Terminated.", e.getMessage());
		}
	}
}
