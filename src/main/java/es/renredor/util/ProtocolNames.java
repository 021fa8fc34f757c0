/*
 * Maps numeric protocol byte codes to readable names for logging: messageTypeName covers message
 * types and objectTypeName covers object types. Each is a single switch, and any code that isn't
 * listed produces a string reporting the raw number, so neither method returns null.
 */
package es.renredor.util;

public class ProtocolNames {
	
	/**
	 * The cases are not in numeric order. Because Java rejects duplicate labels, each code maps to
	 * exactly one name, and unlisted codes leave the switch to reach the return after it.
	 */
	public static final String messageTypeName(final byte type) {
		
		switch (type) {
		
		case 0:						return "REQUEST";
		case 1:						return "CHAT";
		case 12:					return "CHAT_LIST";
		case 14:					return "TOAST";
		case 40:					return "LOAD_SCENARIO";
		case 38:					return "DAILY_QUESTS";
		case 68:					return "EXPLORATION";
		case 37:					return "STATIC_MAP_OBJECTS";
		case 13:					return "DIALOG_OK";
		case 8:						return "RESULT";
		case 9:						return "HIGHSCORE";
		case 7:						return "LOGIN";
		case 10:					return "START_GAME";
		case 39:					return "LEAVE_GAME";
		case 6:						return "SERVERTIME";
		case 15:					return "PONG";
		case 90:					return "BILLING_NONCE";
		case 92:					return "BILLING_PRODUCT_LIST";
		case 93:					return "BILLING_PRODUCT_UPDATE";
		case 91:					return "BILLING_NOTIFICATION_ID";		
		case 20:					return "ADD_MAP_OBJECT";
		case 21:					return "REMOVE_MAP_OBJ";
		case 22:					return "MOVE_MAP_OBJ";
		case 23:					return "DAMAGE_MAP_OBJ";
		case 27:					return "CHARACTER_KILLED";
		case 28:					return "RESPAWN_CHARACTER";
		case 51:					return "CHARACTER";
		case 53:					return "CHARACTER_SET";
		case 65:					return "UPDATE_XP";
		case 66:					return "UPDATE_GOLD";
		case 80:					return "INVENTORY";
		case 62:					return "UPDATE_SKILL";
		case 24:					return "ADD_MAP_OBJECTS";
		case 55:					return "ADD_GOLD";
		case 56:					return "REMOVE_GOLD";
		case 57:					return "UPDATE_BUDDY";
		case 58:					return "REMOVE_BUDDY";
		case 81:					return "GRAB_ITEM";
		case 82:					return "ADD_TO_INVENTORY";
		case 83:					return "REMOVE_ITEM";
		case 84:					return "EQUIP_ITEM";
		case 85:					return "TAKE_OFF_ITEM";
		case 86:					return "IMPAIR_ITEM";
		case 87:					return "REPAIR_ITEM";
		case 54:					return "BUDDY_LIST";
		case 59:					return "USER_LIST";
		case 61:					return "SKILLS";
		case 60:					return "ACHIEVEMENTS_LIST";
		case 64:					return "CHANNEL_STATUS_UPDATE";
		case 50:					return "USER";
		case 31:					return "TILE_MAP";
		}
		
		// Example: type 2 has no case, so the result is "type-ID: 2 (no string available)";
		// negative bytes always end up here as well.
		return "type-ID: " + type + " (no string available)";
	}
	
	/**
	 * The same kind of lookup for object types, except that the fallback sits in a default branch.
	 */
	public static String objectTypeName(final byte type) {
		
		switch (type) {
		
		case 0: 					return "UNDEFINED";
		case 1: 					return "BUDDY";
		case 2:						return "USER";
		case 3:						return "EVENT";
		case 4: 					return "SKILL";
		case 5: 					return "NEWS";
		case 6: 					return "ACHIEVEMENT";
		case 10:		 			return "GOLD";
		case 11:					return "TREE";
		case 12:					return "RECT";
		case 13:					return "MONSTER";
		case 14:					return "USER_CHARACTER";
		case 15:					return "DAILY_QUEST";
		case 16:					return "TILE_MAP";
		case 17:					return "ALTAR";
		case 18:					return "OSM_WAY";
		case 20:					return "USER_CHARACTER_STATS";
		case 21:					return "INVENTORY";
		case 30:					return "ITEM";
		case 31:					return "ITEM_WEARABLE";
		case 32:					return "ITEM_ARMOR";
		case 33:					return "ITEM_WEAPON";
		case 34:					return "ITEM_STACKABLE";
		
		// Example: type 7 has no case, so the result is "type-ID: 7 (no string available)".
		default: return "type-ID: " + type + " (no string available)";
		}
	}
}
