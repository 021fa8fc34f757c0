package es.renredor.util;

import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;

public class TimedGameObject extends GameEntity {

	public final int index;
	
	public TimedGameObject(int x, int y, int index) {
		// Always built with type 1; update does nothing.
		super((short) 1, x, y);
		
		this.index = index;
	}
	
	@Override
	public void update(final BaseGame world, long timeDelta)
	{
		
	}
}
