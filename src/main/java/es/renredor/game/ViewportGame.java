/*
 * Runs MainGame's world around a map that follows the player. For each object, update recentres
 * the map bounds on the player and wraps any object outside them back inside from the opposite
 * side. Pausing also passes the flag to the game view's setActive.
 */
package es.renredor.game;

import es.renredor.RenredorApplication;
import es.renredor.game.events.ScheduleEvent;
import es.renredor.game.events.RemoveObjectEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.quests.QuestManager;

public class ViewportGame extends MainGame{

	@Override
	public void update(final long elapsedTime) {		
		// Before a scenario is loaded there is no map, so nothing updates.
		if (scene == null) return;

		QuestManager.updateQuests(this,elapsedTime);
		
		/*
		 * 	update game objects
		 */
		GameEntity object;

        final int count=objects.size;
        for(int i=0; i<count; i++) {
			object = objects.items[i];

			if (object != null) {
				object.update(this,elapsedTime);

				if (!object.isPressed()) {
					if (object instanceof MonsterCharacter) {
						if (!((MonsterCharacter)object).isAlive()) {
							addEvent(new ScheduleEvent(object.getId()));

                            MonsterCharacter monster = (MonsterCharacter)object;
                            if (!monster.isQuestGiver()) {
                                GameEntity point = getScene().getNextEnemySpawnPoint();
                                addEvent(new RemoveObjectEvent(new MonsterCharacter(point.getPosX(),point.getPosY()+10.0,monster.getKind(),player.getLevel())));
                            }
						}
					}

				}

				// Bounds are the player position plus or minus half the map's width and height,
				// recomputed for each object.
				int y2=(int)(player.getPosY()+scene.height/2.0);
				int y1=(int)(player.getPosY()-scene.height/2.0);

				int x1=(int)(player.getPosX()-scene.width/2.0);
				int x2=(int)(player.getPosX()+scene.width/2.0);
				// the map is the viewport around the player, who stands at the location
				scene.left=x1; scene.right=x2; scene.bottom=y1; scene.top=y2;
				// an object outside it comes round to its other side, so the scenario stands around the player
				if (object.getPosX()<x1 || object.getPosX()>x2 || object.getPosY()<y1 || object.getPosY()>y2) {
					// With width 100 and x1 50, x 170 gives dx 20 and lands at 70. x 30 gives -20
					// % 100 = -20, which becomes 80, so it lands at 130.
					double dx=(object.getPosX()-x1)%scene.width, dy=(object.getPosY()-y1)%scene.height;
					object.setPosition(x1+(dx<0 ? dx+scene.width : dx), y1+(dy<0 ? dy+scene.height : dy));
				}
			}
		}
		
	}	

	@Override
	public void setPaused(boolean f) {
		super.setPaused(f);
		RenredorApplication.getGameView().setActive(f);		
	}
}
