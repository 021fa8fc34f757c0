/*
 * A fixed-capacity array of game entities in which slots 0 to size-1 hold the live entries and the
 * slots after them are null. add and addAll stop at the capacity given to the constructor, and
 * removeById shifts later entries left to close the gap.
 */
package es.renredor.util;

import es.renredor.game.gameobjects.GameEntity;

import java.util.Arrays;
import java.util.Collection;

public class GameObjectList {

	public final GameEntity[] items;
	
	public int size;
	
	public GameObjectList(final int maxItems) {
		
		items = new GameEntity[maxItems];
		size = 0;
	}
	
	private int indexOfId(final long id) {
		
		for (int i=0; i<size; i++) {
			
			if (items[i].getId().equals(id)) return i;
		}
		
		return -1;
	}
	
	public void clear() {
		
		for (int i=0; i<size; i++) {
			
			items[i] = null;
		}
		
		this.size = 0;
	}
	
	public void removeById(final long id) {
		
		int index = indexOfId(id);
		if (index == -1) return;
		
		for (int i=index; i<size; i++) {
			
			// The last live slot is set to null after the shift, e.g. with size 3, removing index
			// 1 copies slot 2 into slot 1, nulls slot 2 and leaves size at 2.
			if (i+1 < items.length && i+1 < this.size) {
				
				items[i] = items[i+1];
			} else {
				
				items[i] = null;
			}
		}
		this.size--;
	}
	
	public final boolean add(final GameEntity item) {
		
		if (size < items.length) {
			
			items[size++] = item;
			return true;
		}
		
		return false;
	}
	
	public final boolean addAll(final Collection<? extends GameEntity> collection) {
		
		for (final GameEntity item : collection) {
			
			if (size < items.length) {
				items[size++] = item;
			} else {
				
				// On overflow, the entries added before the array filled stay in the list.
				return false;
			}
		}
		return true;
	}
	
	public void sort() {
		
		// Uses the entities' natural ordering, so the live entries must be mutually Comparable.
		Arrays.sort(items, 0, size);
	}

}
