/*
 * Orders items by category from high to low, then by base power from high to low, and returns 0
 * only when both are equal. For example, categories 5 and 3 put the category 5 item first.
 */
package es.renredor.util;

import es.renredor.game.gameobjects.items.Item;

import java.util.Comparator;

public class GameObjectComparator implements Comparator<Item> {

	public int compareGameObjects(final Item obj1, final Item obj2) {
		
		if (obj1.getCategory() < obj2.getCategory()) return 1;

		return  (obj1.getCategory() > obj2.getCategory()) ? -1 : obj1.getBasePower() < obj2.getBasePower() ? 1 : obj1.getBasePower() > obj2.getBasePower() ? -1 : 0;
	}

	@Override
	public int compare(final Item obj1, final Item obj2) {
		
		return compareGameObjects(obj1, obj2);
	}
}
