/*
 * A game entity at a given position that stores a time-to-live in seconds; its update does
 * nothing, so the lifetime is only held here.
 */
package es.renredor.util;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;

public class TimedGameObject extends GameEntity {

	public final int timeToLiveSec;
	
	public TimedGameObject(int x, int y, int timeToLiveSec) {
		super((short) 1, x, y);
		
		this.timeToLiveSec = timeToLiveSec;
	}
	
	@Override
	public void update(final BaseGame world, long timeDelta)
	{
		
	}
}
