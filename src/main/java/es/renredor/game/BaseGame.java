/*
 * Runs the game loop on its own thread. Each pass measures elapsed milliseconds, lets the subclass
 * update the world, counts down and fires queued events, sorts the object list, lowers a
 * one-second countdown and sleeps toward a 16 ms frame. The object list, the player and the map
 * are shared with subclasses, which supply scenario loading and per-frame updates. A pass uses
 * zero elapsed time and sleeps 100 ms in any of these cases: the game is paused or loading, the
 * game view is hidden, or textures are not loaded to hardware. Start the thread once, and stop it
 * with shutdown from another thread.
 */
package es.renredor.game;

import android.os.SystemClock;
import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.game.events.GameEvent;
import es.renredor.game.events.ScheduleEvent;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.gui.render.TextureManager;
import es.renredor.util.Constants;
import es.renredor.util.GameObjectList;

import java.util.LinkedList;

public abstract class BaseGame extends Thread {
    public static boolean debug;
	/**
	 * Pending GameEvents. Every access synchronizes on this list, and the loop puts events that
	 * are not yet due back at its tail.
	 */
	protected final LinkedList events;
	/**
	 * Scans read items from index 0 up to size and can meet null slots.
	 */
	public final GameObjectList objects;
    protected PlayerCharacter player;
	protected  TileMap scene;

	/**
	 * Countdown in milliseconds. reset sets it to 1000, each pass lowers it by the elapsed time,
	 * and it never goes below zero. getRemaining returns it as a fraction: 250 ms after reset it
	 * gives 0.75.
	 */
	private float  remaining;
	/**
	 * The game starts paused and loading, so no game time passes until both flags are cleared.
	 */
	private boolean running=false,loading=true, paused=true;



	public BaseGame() {
		super("Renredor-GameThread");
        if (RenredorApplication.DEBUG) Log.v("Game","BasicGame()");
		objects = new GameObjectList(2000);
		events = new LinkedList();
	}

	public abstract byte getScenarioId();


	/**
	 * Linear scan that returns the first NPC whose quest id matches, or null. The instanceof test
	 * also passes over null slots.
	 */
	public final NpcCharacter findNpc(final NPC_ID id) {
		GameEntity obj;
		NpcCharacter npc=null;
        for (int i=0; i<objects.size; i++) {
			obj = objects.items[i];

			if (obj instanceof NpcCharacter) {
				npc = (NpcCharacter)obj;
				if (npc.getQuestNpcId() == id) {
					return npc;
				}
			}
		}

		return null;
	}

	public abstract void loadScenario(final byte id, final int startX, final int startY);

	public abstract void update(final long elapsedTime);


	private final void processEvents(final long elapsedTime, final BaseGame game) {
		synchronized (events) {
			GameEvent event;
			// The size is read before the loop, so each event is polled at most once per pass.
			// Events put back here, or added by process(), land past that count and wait for the
			// next pass.
			int size=events.size();
			for (int i=0; i<size; i++) {
				event = (GameEvent)events.poll();
				// Priority works as a delay in ms. Priority 1 with 16 ms elapsed drops to -15 and
				// the event runs now. With zero elapsed time, as when paused, the priority never
				// drops, so events wait out a pause.
				event.priority -= elapsedTime;
				if (event.priority > 0) {
					events.addLast(event);
				} else {
					if (RenredorApplication.DEBUG) Log.v("Game",".processEvent() "+event.getClass().getSimpleName()+" #events: "+events.size());
					event.process(game, elapsedTime);
					event.recycle();
				}
			}
		}
	}

	public final void addEvent(final GameEvent event) {
		synchronized (events) {
			events.add(event);
		}
	}

	/**
	 * The event argument is not read; only the id decides what leaves the list.
	 */
	public final void removeObject(final ScheduleEvent event, final long id) {
        if (RenredorApplication.DEBUG) Log.d("Game",".removeObject() id:"+id);
        objects.removeById(id);
	}


	public final void setPlayer(final PlayerCharacter player) {
		this.player = player;
	}

	public final void addObject(final GameEntity object) {
        if (RenredorApplication.DEBUG) Log.d("Game",".addObject() "+object.getClass().getSimpleName()+" id:"+object.getId()+" x/y:"+object.getTileX()+"/"+object.getTileY());

        // An object whose id is already listed replaces the old one. When add returns false the
        // object is not stored, and only debug builds log it.
        if (findObject(object.getId()) != null) {
            if (RenredorApplication.DEBUG) Log.w("Game","-> already in the list! replacing object...");
            objects.removeById(object.getId());
        }

        if (!objects.add(object)) {
            if (RenredorApplication.DEBUG) Log.e("Game","-> TOO MANY GAME OBJECTS");
        }
	}



	public synchronized void setPaused(boolean flag) {
		this.paused = flag;
	}

	public final PlayerCharacter getPlayer() {
		return player;
	}

	public final GameEntity findObject(final long id) {
		GameEntity res;
        for (int i=0; i<objects.size; i++) {
			res = objects.items[i];
			if (res != null && res.getId() == id) {
				return res;
			}
		}
		return null;
	}

	public void setLoading(final boolean flag) {
		// The loading view is shown only on a change from false to true, so repeated calls do not
		// reopen it.
		if (loading != flag && flag) {
            RenredorApplication.showView(Constants.VIEW_ID.LOADING,null);
		}
		loading = flag;
	}

	public void reset() {
		remaining = 1000;
	}

	public float getRemaining() {
		return remaining/1000;
	}

	public final void cleanupObjects() {
		objects.sort();
	}


	public final TileMap getScene() {
		return scene;
	}

	public final boolean isRunning() {
		return running;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final boolean isLoading() {
		return loading;
	}


	public void preloadImages() {
		// Clears the player's targets, requests the shared font, UI and object textures, then
		// calls clearLoadedFlag. While textures are not reported loaded to hardware, the loop runs
		// with zero elapsed time.
		player.clearTargets();
		
        TextureManager.getTexture("fonts/font.png");
		TextureManager.getTexture("graphics/ui/hud_frames_1024x512.png");
		TextureManager.getTexture("graphics/ui/tileset_colors_32x32.png");
		TextureManager.getTexture("graphics/gameobjects/coindrop_32x64.png");
        TextureManager.getTexture("graphics/gameobjects/items_64x48.png");
        TextureManager.getTexture("graphics/gameobjects/skills/arrow.png");
		
		
		TextureManager.clearLoadedFlag();
	}

	public final void shutdown() {
        if (RenredorApplication.DEBUG) Log.d("Game",".endGameTread()");
        if (RenredorApplication.DEBUG) Log.i("Game","-------------------------------- wating for shutdown --------------------------------");
		// Retries join after every interrupt until the thread has ended. Call this from another
		// thread, because a thread joining itself never returns.
		while (true) {			
			running = false;
			try {
				this.join();				
				break;
			} catch (InterruptedException e) {				
				e.printStackTrace();
			}
		}
		
        if (RenredorApplication.DEBUG) Log.i("Game","--------------------------------- shutdown completed ---------------------------------");
	}

	public boolean isReady() {
		return running && !loading;
	}
	
	/*
	 * 	main loop
	 */
	
	@Override
	public final void run() {
        if (RenredorApplication.DEBUG) Log.i("Game","--------------------------------- .run() ---------------------------------");

		running = true;

		long elapsedTime,now,previous=SystemClock.elapsedRealtime();
		long sleep;
		
		while(running) {
						
			now = SystemClock.elapsedRealtime();
			// elapsedTime is measured from the previous pass's start, so it includes that pass's
			// update and sleep. For example, 20 ms since then gives a sleep of -4, and this pass
			// does not sleep.
			elapsedTime = now - previous;
			sleep = 16-elapsedTime;

			// paused: wait longer and let no game time pass
			if (paused||loading||!RenredorApplication.getGameView().isShown()||!TextureManager.isLoadedToHardware()) {
				sleep = 100;
				elapsedTime = 0;
			}

			update(elapsedTime);
			processEvents(elapsedTime, this);
			
			cleanupObjects();

			remaining = Math.max(0,remaining-elapsedTime);


			if (sleep > 0) {
				try {
					sleep(sleep);
					// previous moves to this pass's start whether or not the sleep was
					// interrupted.
					previous = now;
				} catch (InterruptedException e) {
					if (RenredorApplication.DEBUG) Log.w("Game", getClass().getSimpleName()+"run() InterruptedException");
					previous = now;
				}				
			} else {
				previous = now;
			}
		}
		

		TextureManager.clearDeletedFlag();
		
        if (RenredorApplication.DEBUG) Log.d("Game",getClass().getSimpleName()+"-> end of run method");
	}


	
}
