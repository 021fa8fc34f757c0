/*
 * Holds fixed lookup tables for drawing and UI: item slot numbers to string resource ids, image
 * paths to vertical drawing offsets, and tile ids to TmxTileset entries that name a source image,
 * a tile size and a frame index. Both tables are filled once by the static block, which runs when
 * the class is first initialised and comes after the two field initializers, so both containers
 * already exist when it writes to them. Nothing in the class writes to the tables afterwards.
 * getTileBitmap asks getTileSetInfo for an entry, which replaces any unknown id with entry 1, and
 * then cuts one frame out of the image that BitmapManager returns for that entry's path. Lookups
 * that miss fall back instead of throwing: the slot lookup answers R.string.error, the offset
 * lookup 0, and the tile lookup entry 1, the last two logging only while RenredorApplication.DEBUG
 * is set.
 */
package es.renredor.util;

import android.graphics.Bitmap;
import android.util.Log;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.util.tmx.TmxTileset;

import java.util.HashMap;

/**
 * 
 * Maps resources to y offsets, slot names and tile set infos.
 *
 */
public class ResourceMapper {

	/**
	 * Get the resource id to retrieve the slotname.
	 * 
	 * @param slot
	 *            the item slot
	 * @return the res
	 */
	public static final int getSlotNameRes(final byte slot) {
		// Slots 3, 5 and 6 have no case, and neither does any negative byte or one above 9, so all
		// of them drop out of the switch to the error string below.
		switch (slot) {
			case 0:
				return R.string.helmet;
			case 1:
				return R.string.charm;
			case 2:
				return R.string.torso_armor;
			case 4:
				return R.string.boots;
			case 7:
				return R.string.weapon;
			case 8:
			// Case 8 has no return of its own and falls through into case 9, so slots 8 and 9 both
			// give R.string.ring.
			case 9:
				return R.string.ring;
		}
		// Reached only when no case returned, for example slot 5 or slot -1.
		return R.string.error;
	}

	/**
	 * The y offsets.
	 */
	private static final HashMap yOffsets = new HashMap();

	/**
	 * Gets the y offset.
	 * 
	 * @param res
	 *            the resource path
	 * @return the y offset
	 */
	public static final int getYOffset(final String res) {
		// Checking containsKey first keeps the unboxing below from running on a missing key: get
		// would return null there, and unboxing null throws NullPointerException. A null path is
		// simply not found in the map, so it falls through to 0.
		if (yOffsets.containsKey(res)) {
			// The map is raw, so get returns Object and needs the cast to Integer before it is
			// unboxed to int. The cast holds because every value put in the static block is an
			// autoboxed int literal.
			return (Integer) yOffsets.get(res);
		}
		// A missing path is not an error. The warning is logged only while RenredorApplication.DEBUG is
		// set, and 0 is returned either way.
		if (RenredorApplication.DEBUG) {
			Log.w("ActivityStack", "RessourceMapper.getYoffset() not provided: " + res);
		}
		return 0;
	}

	/**
	 * Length of the tileSetInfos Array.
	 */
	private static final int TILE_SET_INFO_COUNT = 221;

	/**
	 * Infos about the tiles, indexed by tile id.
	 */
	private static final TmxTileset[] tileSetInfos = new TmxTileset[TILE_SET_INFO_COUNT];

	static {
		// Keys are matched with String.equals, so the caller's path must match one of these
		// strings exactly. A path that differs only in case or in a leading slash misses and gets
		// 0. Both negative and positive offsets are stored; glowing_ball with 50 is the only
		// positive one.
		yOffsets.put("maps/tileset_trees_128x128.png", -20);
		yOffsets.put("maps/tileset_trees_2_128x128.png", -25);
		yOffsets.put("maps/tileset_bushes_64x64.png", -25);
		yOffsets.put("maps/tileset_mushroom_64x64.png", -32);
		yOffsets.put("maps/tileset_town_96x96.png", -30);
		yOffsets.put("maps/tileset_desert_64x96.png", -10);
		yOffsets.put("maps/tileset_iceworld_128x128.png", -10);
		yOffsets.put("graphics/gameobjects/skills/arrow.png", -20);
		yOffsets.put("graphics/gameobjects/items_64x48.png", -32);
		yOffsets.put("graphics/gameobjects/altare_96x96.png", -30);
		yOffsets.put("graphics/gameobjects/animation_chest_wood_64x64.png", -20);
		yOffsets.put("graphics/gameobjects/coindrop_32x64.png", -32);
		yOffsets.put("maps/tileset_farm_64x64.png", -32);
		yOffsets.put("graphics/gameobjects/skills/aura_small.png", -40);
		yOffsets.put("graphics/gameobjects/skills/explosion.png", -32);
		yOffsets.put("graphics/gameobjects/skills/projectile.png", 0);
		yOffsets.put("graphics/gameobjects/skills/glowing_ball.png", 50);
		yOffsets.put("graphics/gameobjects/skills/netammo_swinging.png", -16);

		// These four, like projectile above, store 0 explicitly. getYOffset then returns the same
		// 0 it would give for an unknown path, but the entry stops the DEBUG warning from being
		// logged for them.
		yOffsets.put("maps/tileset_buildings_256x256.png", 0);
		yOffsets.put("maps/platforms_128x96.png", 0);
		yOffsets.put("graphics/gameobjects/characters_64x96.png", 0);
		yOffsets.put("graphics/ui/icons_64x64.png", 0);

		// SET TILE TILESETINFO'S (position in 0 based matrix of tiles) !
		// Infos about platform
		tileSetInfos[90] = new TmxTileset("maps/platforms_128x96.png", 128, 96, 0);
		// Arrows
		tileSetInfos[192] = new TmxTileset("graphics/gameobjects/skills/arrow.png", 32, 64, 5);
		// Chest
		tileSetInfos[214] = new TmxTileset("graphics/gameobjects/animation_chest_wood_64x64.png", 64, 64, 0);
		// Coindrop
		tileSetInfos[104] = new TmxTileset("graphics/gameobjects/coindrop_32x64.png", 32, 64, 6);

		// icons
		tileSetInfos[1] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 26);
		// Icon ids are scattered across the table and are not written in frame order, so an entry
		// has to be found by its id. No id in the whole static block is assigned twice, and a
		// second write to an id would silently replace the first, because each array slot keeps
		// only the last value.
		tileSetInfos[71] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 4);
		tileSetInfos[72] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 7);
		tileSetInfos[161] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 6);
		tileSetInfos[73] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 5);
		tileSetInfos[74] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 8);
		tileSetInfos[75] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 11);
		tileSetInfos[76] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 9);
		tileSetInfos[160] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 10);
		tileSetInfos[77] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 0);
		tileSetInfos[78] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 1);
		tileSetInfos[159] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 2);
		tileSetInfos[79] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 3);
		tileSetInfos[82] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 15);
		tileSetInfos[81] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 13);
		tileSetInfos[80] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 12);
		tileSetInfos[162] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 14);
		tileSetInfos[195] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 18);
		tileSetInfos[198] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 16);
		tileSetInfos[197] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 19);
		tileSetInfos[196] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 17);
		tileSetInfos[199] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 20);
		tileSetInfos[187] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 25);
		tileSetInfos[188] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 23);
		tileSetInfos[194] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 21);
		tileSetInfos[193] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 22);
		tileSetInfos[0] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 24);
		tileSetInfos[165] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 28);
		tileSetInfos[166] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 29);
		tileSetInfos[213] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 27);
		tileSetInfos[215] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 30);
		tileSetInfos[217] = new TmxTileset("graphics/ui/icons_64x64.png", 64, 64, 31);

		// Set Characters TileSetInfos
		tileSetInfos[2] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 33);
		// Ids 2, 208, 212, 209, 211 and 210 take frames 33, 30, 31, 32, 34 and 35. Ids 84, 85,
		// 190, 189, 191 and 86 further down point at those same six frames, so different ids can
		// draw an identical image.
		tileSetInfos[208] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 30);
		tileSetInfos[212] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 31);
		tileSetInfos[209] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 32);
		tileSetInfos[211] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 34);
		tileSetInfos[210] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 35);
		tileSetInfos[7] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 28);

		// Frames in this character group range from 0 to 42 on a 64 by 96 grid. For example, frame
		// 13 becomes column 13 % columns and row 13 / columns in getTileBitmap, and each row is 96
		// pixels below the one before.
		tileSetInfos[3] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 13);
		tileSetInfos[4] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 17);
		tileSetInfos[5] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 16);
		tileSetInfos[6] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 15);
		tileSetInfos[117] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 8);
		tileSetInfos[118] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 1);
		tileSetInfos[207] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 2);
		tileSetInfos[132] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 7);
		tileSetInfos[133] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 0);
		tileSetInfos[144] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 14);
		tileSetInfos[145] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 9);
		tileSetInfos[156] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 37);
		tileSetInfos[157] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 22);
		tileSetInfos[15] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 19);
		tileSetInfos[10] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 12);
		tileSetInfos[8] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 11);
		tileSetInfos[9] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 10);
		tileSetInfos[11] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 42);
		tileSetInfos[12] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 40);
		tileSetInfos[203] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 41);
		tileSetInfos[204] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 36);
		tileSetInfos[200] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 18);
		tileSetInfos[14] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 20);
		tileSetInfos[13] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 26);
		tileSetInfos[201] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 25);
		tileSetInfos[202] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 27);
		tileSetInfos[205] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 5);
		tileSetInfos[206] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 6);
		tileSetInfos[148] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 3);
		tileSetInfos[149] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 23);
		tileSetInfos[150] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 4);
		tileSetInfos[151] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 38);
		tileSetInfos[152] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 39);
		tileSetInfos[153] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 21);
		tileSetInfos[154] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 24);
		tileSetInfos[155] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 29);
		tileSetInfos[84] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 33);
		tileSetInfos[85] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 30);
		tileSetInfos[86] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 35);
		tileSetInfos[189] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 32);
		tileSetInfos[191] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 34);
		tileSetInfos[190] = new TmxTileset("graphics/gameobjects/characters_64x96.png", 64, 96, 31);

		// Items
		tileSetInfos[42] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 19);
		// Item tiles are 64 wide and 48 high, so rows in the item image are 48 pixels apart: frame
		// 19 is cut at y = (19 / columns) * 48.
		tileSetInfos[43] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 20);
		tileSetInfos[44] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 21);
		tileSetInfos[45] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 50);
		tileSetInfos[46] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 51);
		tileSetInfos[47] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 52);
		tileSetInfos[48] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 53);
		tileSetInfos[49] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 54);

		// Item frame numbers come in blocks with gaps between them, so not every frame in the
		// sheet has an id. Frame 81, for example, lies between 80 and 82 but no id here points at
		// it.
		tileSetInfos[64] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 80);
		tileSetInfos[66] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 82);
		tileSetInfos[65] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 83);

		tileSetInfos[62] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 120);
		tileSetInfos[61] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 121);
		tileSetInfos[63] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 122);
		tileSetInfos[60] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 123);

		tileSetInfos[115] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 104);
		tileSetInfos[116] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 105);
		tileSetInfos[112] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 106);
		tileSetInfos[111] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 107);
		tileSetInfos[114] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 108);
		tileSetInfos[113] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 109);

		tileSetInfos[68] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 112);
		tileSetInfos[69] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 113);
		tileSetInfos[67] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 114);
		tileSetInfos[70] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 115);

		tileSetInfos[50] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 128);
		tileSetInfos[51] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 129);
		tileSetInfos[52] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 130);
		tileSetInfos[53] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 131);
		tileSetInfos[54] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 132);

		tileSetInfos[56] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 136);
		tileSetInfos[57] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 137);
		tileSetInfos[55] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 138);
		tileSetInfos[58] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 139);
		tileSetInfos[59] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 140);

		tileSetInfos[184] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 144);
		// Ids 180 to 185 do not follow frame order: 181 takes 145 and 183 takes 146, while 180
		// takes 147. A changed frame number affects only the one id it is written for.
		tileSetInfos[180] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 147);
		tileSetInfos[181] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 145);
		tileSetInfos[182] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 148);
		tileSetInfos[183] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 146);
		tileSetInfos[185] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 149);

		tileSetInfos[171] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 152);
		tileSetInfos[173] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 153);
		tileSetInfos[170] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 154);
		tileSetInfos[172] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 155);
		tileSetInfos[174] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 156);

		tileSetInfos[175] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 160);
		tileSetInfos[176] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 161);
		tileSetInfos[177] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 162);
		tileSetInfos[178] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 163);
		tileSetInfos[179] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 164);

		tileSetInfos[105] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 141);
		tileSetInfos[106] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 159);
		tileSetInfos[107] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 143);
		// Ids 105 to 110 and 129 to 131 take frames from far-apart parts of the sheet (141, 159,
		// 143, 70 and so on). Each frame is cut on its own, so neighbouring ids need not show
		// neighbouring images.
		tileSetInfos[108] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 70);
		tileSetInfos[129] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 78);
		tileSetInfos[130] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 71);
		tileSetInfos[131] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 79);
		tileSetInfos[109] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 133);
		tileSetInfos[110] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 142);

		tileSetInfos[158] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 97);
		tileSetInfos[216] = new TmxTileset("graphics/gameobjects/items_64x48.png", 64, 48, 98);

		// Town tileset
		tileSetInfos[219] = new TmxTileset("maps/tileset_town_96x96.png", 96, 96, 8);
		// Town ids 218 to 220 cut 96 by 96 tiles from the same town image that the offset table
		// lists with -30. The two tables are only linked by sharing the path string.
		tileSetInfos[220] = new TmxTileset("maps/tileset_town_96x96.png", 96, 96, 5);
		tileSetInfos[218] = new TmxTileset("maps/tileset_town_96x96.png", 96, 96, 17);

		// Altare tileset
		tileSetInfos[88] = new TmxTileset("graphics/gameobjects/altare_96x96.png", 96, 96, 5);
		// Altare ids 88, 89 and 119 to 124 together cover frames 0 to 8, except frame 4.
		tileSetInfos[89] = new TmxTileset("graphics/gameobjects/altare_96x96.png", 96, 96, 0);
		tileSetInfos[119] = new TmxTileset("graphics/gameobjects/altare_96x96.png", 96, 96, 8);
		tileSetInfos[120] = new TmxTileset("graphics/gameobjects/altare_96x96.png", 96, 96, 3);
		tileSetInfos[121] = new TmxTileset("graphics/gameobjects/altare_96x96.png", 96, 96, 6);
		tileSetInfos[122] = new TmxTileset("graphics/gameobjects/altare_96x96.png", 96, 96, 1);
		tileSetInfos[123] = new TmxTileset("graphics/gameobjects/altare_96x96.png", 96, 96, 7);
		tileSetInfos[124] = new TmxTileset("graphics/gameobjects/altare_96x96.png", 96, 96, 2);

		// mushroom field tileset
		tileSetInfos[96] = new TmxTileset("maps/tileset_mushroom_64x64.png", 64, 64, 0);
		// Ids 96 to 103 run in order while their frames skip (0, 1, 2, 6, 9, 10, 11, 13). Frames 3
		// to 5, 7, 8 and 12 of the mushroom image have no id in this table.
		tileSetInfos[97] = new TmxTileset("maps/tileset_mushroom_64x64.png", 64, 64, 1);
		tileSetInfos[98] = new TmxTileset("maps/tileset_mushroom_64x64.png", 64, 64, 2);
		tileSetInfos[99] = new TmxTileset("maps/tileset_mushroom_64x64.png", 64, 64, 6);
		tileSetInfos[100] = new TmxTileset("maps/tileset_mushroom_64x64.png", 64, 64, 9);
		tileSetInfos[101] = new TmxTileset("maps/tileset_mushroom_64x64.png", 64, 64, 10);
		tileSetInfos[102] = new TmxTileset("maps/tileset_mushroom_64x64.png", 64, 64, 11);
		tileSetInfos[103] = new TmxTileset("maps/tileset_mushroom_64x64.png", 64, 64, 13);
	}

	/**
	 * Gets the tile bitmap.
	 * 
	 * @param tileID
	 *            the tile id
	 * @return the tile bitmap
	 */
	public static final Bitmap getTileBitmap(final short tileID) {
		// getTileSetInfo never returns null for the shown table, because invalid ids fall back to
		// entry 1. So info is dereferenced without a check.
		final TmxTileset info = getTileSetInfo(tileID);
		// Number of tiles per row in the image
		int columns = (int) Math.round(info.imageWidth / info.tileWidth);
		// firstGid is read as a 0-based frame index counted row by row: the remainder gives the
		// column and the quotient on the next line gives the row. For example, with an image 512
		// wide and 64-wide tiles, columns is 8, so frame 26 gives column 2 and row 3. If columns
		// comes out as 0, this modulo throws ArithmeticException.
		int left = info.firstGid % columns;
		int top = info.firstGid / columns;
		// Column and row become pixel offsets only here. Continuing the example with 64 by 64
		// tiles, left = 2 * 64 = 128 and top = 3 * 64 = 192.
		left *= info.tileWidth;
		top *= info.tileHeight;
		// Bitmap.createBitmap returns the tileWidth by tileHeight region whose top-left corner is
		// (left, top) in the source bitmap. It throws IllegalArgumentException if that region
		// reaches past the source's edge, for instance for a frame index past the last row of the
		// image.
		return Bitmap.createBitmap(BitmapManager.getInstance().getBitmap(info.getImagePath()), left, top,
				info.tileWidth, info.tileHeight);
	}

	/**
	 * Gets the tile set info.
	 * 
	 * @param tileID
	 *            the tile id
	 * @return the tile set info
	 */
	public static final TmxTileset getTileSetInfo(final short tileID) {
		// The three tests run left to right and stop at the first true one, so the array is
		// indexed only once the id is known to lie in 0 to 220. A negative short, or one of 221 or
		// more, never reaches tileSetInfos[tileID]. Ids inside that range that the static block
		// never assigned, such as 16 or 83, hold null and take the same fallback branch.
		if (tileID < 0 || tileID >= tileSetInfos.length || tileSetInfos[tileID] == null) {
			if (RenredorApplication.DEBUG) {
				Log.e("ActivityStack", ".getTileSetInfo() id: " + tileID);
			}
			// Entry 1 is set in the static block, so an invalid id yields the icons frame at
			// position 26 instead of null. The only trace of the bad id is the error log, and that
			// appears only while RenredorApplication.DEBUG is set.
			return tileSetInfos[1];
		}
		// Reached only for an id the static block assigned, so the value returned here is never
		// null.
		return tileSetInfos[tileID];
	}
}
