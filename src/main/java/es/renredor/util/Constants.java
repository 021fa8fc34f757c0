/*
 * Shares one Random instance across the program and lists the VIEW_ID values that name its screens
 * and views.
 */
package es.renredor.util;

import java.util.Random;

public class Constants {

	public static final Random random = new Random();

	public enum VIEW_ID {

		LOADING,
		
		GAME,
		
		INVENTORY,
		
		BUDDYS,
		
		SKILLS,
		
		SETTINGS,
		
		LOGIN,
		
		DIARY,
		
		STORE,
		
		MAP,
		
		TRADER,
		
		ACHIEVEMENTS,
		
		HIGHSCORES,
		
		WIKI,
		
		WEB_REG,
		
		CREDITS,
		
		LOGOUT,
		
		INVENTORY_LIST_VIEW,
		
		INVENTORY_GRID_VIEW,
		
		MENU,
		
		CHAT;
	}
}
