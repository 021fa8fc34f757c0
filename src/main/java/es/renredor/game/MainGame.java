/*
 * Extends the base loop with full scenario loading and a per-frame world update. Loading raises
 * the loading flag, drops waiting events and waits up to a second for the GL thread to delete old
 * textures. It then replaces the object list with the new scenario's objects, places the player
 * and its active effects, and queues a start event. Each update advances quests and objects, and
 * replaces dead monsters that are not pressed with new ones at spawn points. It also reports
 * exploration once the visible count has moved far enough. setPlayer must come before
 * loadScenario, since the player is used without a null check.
 */
package es.renredor.game;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import es.renredor.RenredorApplication;
import es.renredor.game.events.ScheduleEvent;
import es.renredor.game.events.GameEvent;
import es.renredor.game.events.RemoveObjectEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.scenarios.Scenario;
import es.renredor.gui.render.TextureManager;
import es.renredor.net.ClientMessages;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MainGame extends BaseGame{
    /**
     * Read by ScenarioStartEvent to pick the music and map name.
     */
    Scenario scenario;
    /**
     * The map's visibleCount at the last exploration report.
     */
    public int sentVisibleCount;


	@Override
	public byte getScenarioId() {
		// Returns -1 until a scenario has been loaded.
		return (scenario == null) ?-1 : scenario.getType();
	}
	
	@Override
	public final void loadScenario(final byte id, final int startX, final int startY) {
		if (RenredorApplication.DEBUG) Log.i("Game",".loadScenario() ------------------------");
		// While loading is set, the main loop passes zero elapsed time, so nothing advances during
		// the reload.
		setLoading(true);		
		
		//
		//	==== release old resources
		//

		//	remove pending events
		//
		synchronized (events) {
			for (final Iterator iter=events.iterator(); iter.hasNext();) {
				// Only events still waiting (priority above zero) are dropped; events already due
				// stay and run on the next pass.
				if (((GameEvent)iter.next()).priority > 0) {
					iter.remove();
				}
			}
		}		

		TextureManager.clearDeletedFlag();
		// the GL thread deletes the old textures on its next frame: wait for it (up to a second), so that it does not
		// delete the new ones
		for (int i = 0; i < 100 && !TextureManager.wereTexturesDeleted(); i++) {
			try {
				sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
						
		// remove all objects from old scenario
        objects.clear();

		
		
		//
		//	==== load new resources
		//
						

				
		scenario = Scenario.create(id,this);
		objects.addAll(scenario.getObjects());

		scene = scenario.getMap();
	

		// make visible objects pre-pressed
		GameEntity obj;
		final int count=objects.size;
        for (int i=0; i<count; i++) {
			obj = objects.items[i];
			// Objects on cells the map already reports visible are marked pressed, and update only
			// handles dead monsters that are not pressed.
			if (obj != null && scene.isVisible(obj.getPosX(), obj.getPosY())) {
				obj.setPressed(true);
			}
		}
		

		player.stop();				
		player.setPosition(startX,startY);

		// reset player object if it is dead
		if (!player.isAlive()) {
			player.reset();
		}

		// add effects before player
		if (player.burnEffect != null) {
			addObject(player.burnEffect.getBehaviour());
		}

        if (player.armorEffect != null) {
            addObject(player.armorEffect.getBehaviour());
        }

		if (player.poisonEffect != null) {
			addObject(player.poisonEffect.getBehaviour());
		}

		if (player.frostEffect != null) {
			addObject(player.frostEffect.getBehaviour());
		}

			
		// add player objects
		addObject(player);

        // Quest NPC statuses are refreshed after every scenario object and the player are listed,
        // so findNpc can reach them.
        QuestManager.updateNpcStatuses(this);

		preloadImages();
				
		// Priority 1 fires on the first pass with positive elapsed time, that is, after loading
		// ends and the game is unpaused.
		addEvent(new ScenarioStartEvent(this).setPriority(1));


        // --------------------------------- finish ---------------------------------
        setLoading(false);


        final Map map = new HashMap();
        // The map name is a string resource id resolved for logging.
        map.put("Scenario_ID", id+" "+RenredorApplication.getContext().getString(scene.getNameId()));
        FlurryAgent.logEvent("flurryPlayScenario", map);

        if (RenredorApplication.DEBUG) Log.i("Game",".loadScenario() ---------- DONE ----------");

	}



	@Override
	public void update(final long elapsedTime) {

        QuestManager.updateQuests(this,elapsedTime);

		/*
		 * 	update game objects
		 */
		GameEntity object;


		// The size is read once, so objects appended during the loop are first updated next frame.
		final int count=objects.size;
        for(int i=0; i<count; i++) {
			object = objects.items[i];

			if (object != null) {
				object.update(this,elapsedTime);

				if (!object.isPressed()) {
					if (object instanceof MonsterCharacter) {
						if (!((MonsterCharacter)object).isAlive()) {
							// Queues a ScheduleEvent with the dead monster's id. A monster that is
							// not a quest giver also gets a RemoveObjectEvent wrapping a new
							// monster of the same kind at the player's level. That monster is
							// placed at the next enemy spawn point, offset by 10 in y.
							addEvent(new ScheduleEvent(object.getId()));

                            MonsterCharacter monster = (MonsterCharacter)object;
                            if (!monster.isQuestGiver()) {
                                GameEntity point = getScene().getNextEnemySpawnPoint();
                                addEvent(new RemoveObjectEvent(new MonsterCharacter(point.getPosX(),point.getPosY()+10.0,monster.getKind(),player.getLevel())));
                            }
						}
					}

				}
			}
		}

        if (scene != null) {
            // The report is sent only when the count has moved by more than 500: with 1000 sent,
            // 1501 triggers a report and is stored, while 1500 does not.
            if (Math.abs(sentVisibleCount-scene.visibleCount) > 500) {
                ClientMessages.sendExploration(this);
                sentVisibleCount = scene.visibleCount;
            }
        }
	}



}
