/*
 * A fixed entity at a map position with no per-frame behaviour; TileMap creates one when it has no
 * spawn-point signs.
 */
package es.renredor.game;

import es.renredor.game.gameobjects.GameEntity;
import es.renredor.util.PointD;

class EnemySpawnPoint extends GameEntity {

	final TileMap tileMap;
	
	EnemySpawnPoint(TileMap tileMap, PointD position) { 
		
		super(position); 
		this.tileMap = tileMap;
	}

	@Override
	public void update(BaseGame game, long elapsed) { }
}
