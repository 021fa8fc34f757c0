// Stand-in for the phone: runs the app under Robolectric and takes a person's taps and typing as commands on stdin.
package es.renredor.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import es.renredor.RenredorApplication;
import es.renredor.gui.RenredorActivity;
import es.renredor.gui.dialogs.BaseDialog;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.gui.render.Camera;
import es.renredor.gui.render.GameView;
import es.renredor.gui.render.SkillColor;
import es.renredor.gui.render.Texture;
import es.renredor.util.PointD;
import es.renredor.util.SoundManager;
import es.renredor.server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w640dp-h360dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	public static void main(String[] args) throws Exception {
		// the app runs in a JVM of its own, where the hosts file points its host names at this machine; Maven's JVM, which
		// starts it (exec:java), reaches its registry as usual; standard input and output are the same
		if (System.getProperty("jdk.net.hosts.file") == null) {
			StringBuilder cp = new StringBuilder();
			for (java.net.URL u : ((java.net.URLClassLoader) Launcher.class.getClassLoader()).getURLs())
				cp.append(java.io.File.pathSeparator).append(new java.io.File(u.toURI()));
			System.exit(new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djdk.net.hosts.file=stubs/host/hosts",
					"-Dadmins=" + System.getProperty("admins", "admin"), "-cp", cp.substring(1), Launcher.class.getName()).inheritIO().start().waitFor());
		}
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		org.junit.runner.Result r = org.junit.runner.JUnitCore.runClasses(Launcher.class);
		r.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	Activity activity;
	/** The activity's lifecycle, e.g. pause and resume as a switch to another app and back. */
	public org.robolectric.android.controller.ActivityController<RenredorActivity> controller;
	int toastsSeen, soundsSeen;
	ShadowMediaPlayer music;
	String musicSeen;
	GlRenderer renderer;

	/** Starts the stand-ins (game server, news feed, Play Store billing), then the app, and its GL thread. */
	public static Launcher start(String... admins) throws Exception {
		Launcher l = new Launcher();
		l.server = new GameServer(8888, admins);
		l.server.start();
		l.news = NewsFeed.start(80, "stubs/host/newsticker.xml");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), new PlayStoreBilling());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// the phone's audio: it plays every track the app ships; what plays shows on the screen
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> l.music = shadow);
		l.controller = Robolectric.buildActivity(RenredorActivity.class).setup().visible();
		l.activity = l.controller.get();
		GameView view = RenredorApplication.getGameView();
		l.renderer = new GlRenderer(view, view.getWidth(), view.getHeight());
		l.renderer.start();
		l.idle(500);
		return l;
	}

	public GameServer server;
	HttpServer news;

	/** Stops the stand-ins and the app's threads, and clears the app's statics for the next start in this JVM. */
	public void stop() throws Exception {
		renderer.running = false;
		BaseDialog.dismissAll();
		RenredorApplication.getConnection().close(true);
		idle(100);
		server.stop();
		news.stop(0);
		clear(RenredorApplication.class, "connection");
		clear(Settings.class, "instance");
		SoundManager.getInstance().stopMusic();
		clear(SoundManager.class, "instance");
	}

	static void clear(Class<?> c, String field) throws ReflectiveOperationException {
		java.lang.reflect.Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void run() throws Exception {
		Launcher l = start(System.getProperty("admins", "admin").split(","));
		System.out.println("ready: type 'help' for the commands");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			if (line.equals("quit")) break;
			try {
				System.out.println(l.command(line.split("\\s+", 3)));
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			System.out.flush();
		}
		l.stop();
	}

	public String command(String... c) throws Exception {
		switch (c[0]) {
		case "help":
			return "screen | click ID | type ID TEXT | seek ID N | item LISTID|list N | hold LISTID N | press TEXT | tap X Y | pinch FACTOR | back | wait MS | shot FILE.png | gps LAT LON | quit";
		case "screen":
			return screen();
		case "click":
			View v = find(c[1]);
			if (!v.isEnabled()) return "disabled: " + c[1];
			// performClick runs the click listener with no touch events before it, so touch
			// listeners on the view see nothing, unlike a finger tap on a phone.
			if (!v.performClick()) v.callOnClick();
			break;
		case "type":
			((EditText) find(c[1])).setText(c.length > 2 ? c[2] : "");
			break;
		case "seek":
			((SeekBar) find(c[1])).setProgress(Integer.parseInt(c[2]));
			break;
		case "item": {
			AdapterView<?> list = (AdapterView<?>) (c[1].equals("list") ? findList(activity.getWindow().getDecorView()) : find(c[1]));
			int n = Integer.parseInt(c[2]);
			// The spinner's value changes without its dropdown ever opening, unlike a phone, where
			// a touch opens it first.
			if (list instanceof android.widget.Spinner) list.setSelection(n);
			else list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
			break;
		}
		case "hold": {
			AdapterView<?> list = (AdapterView<?>) find(c[1]);
			int n = Integer.parseInt(c[2]);
			// The long-click listener is called at once with no press held, unlike a phone, which
			// waits for the long-press timeout first.
			list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
			break;
		}
		case "press": {
			String text = String.join(" ", java.util.Arrays.copyOfRange(c, 1, c.length));
			View t = findText(activity.getWindow().getDecorView(), text);
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (t == null && d.isShowing()) t = findText(d.getWindow().getDecorView(), text);
			if (t == null) throw new IllegalArgumentException("no text " + text + " on the screen");
			t.performClick();
			break;
		}
		case "tap":
			tap(RenredorApplication.getGameView(), Float.parseFloat(c[1]), Float.parseFloat(c[2]));
			break;
		case "pinch":
			pinch(RenredorApplication.getGameView(), Float.parseFloat(c[1]));
			break;
		case "gps": {
			Location loc = new Location(LocationManager.GPS_PROVIDER);
			loc.setLatitude(Double.parseDouble(c[1]));
			loc.setLongitude(Double.parseDouble(c[2]));
			// Each fix has a fixed accuracy of 5 m, unlike a phone's GPS, whose accuracy varies
			// from fix to fix.
			loc.setAccuracy(5);
			loc.setTime(System.currentTimeMillis());
			loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
			break;
		}
		case "back":
			Dialog d = topDialog();
			// onBackPressed is called directly, unlike a phone, which sends the back key through
			// the window's key dispatch first.
			if (d != null) d.onBackPressed(); else activity.onBackPressed();
			break;
		case "wait":
			idle(Long.parseLong(c[1]));
			return "ok";
		case "shot":
			View root = topDialog() != null ? topDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			// View.draw leaves out what GL draws on the game view's surface, so the picture has no
			// game scene, unlike a phone's screenshot.
			root.draw(new Canvas(b));
			try (FileOutputStream out = new FileOutputStream(c[1])) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
			return "saved " + c[1];
		default:
			return "unknown command: " + c[0];
		}
		idle(200);
		return "ok";
	}

	/** Runs the main looper while real time passes, so the network and game threads go on. */
	public void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			long start = System.currentTimeMillis();
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - start));
		} while (System.currentTimeMillis() < end);
	}

	Dialog topDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
		return null;
	}

	public View find(String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		if (id == 0) id = activity.getResources().getIdentifier(name, "id", "android");
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			View v = shown.get(i).isShowing() ? shown.get(i).getWindow().getDecorView().findViewById(id) : null;
			if (v != null) return v;
		}
		View v = activity.getWindow().getDecorView().findViewById(id);
		if (v == null) throw new IllegalArgumentException("no view " + name + " on the screen");
		return v;
	}

	/** The first visible list, for lists that have no id. */
	static View findList(View v) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof AdapterView) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View t = findList(((ViewGroup) v).getChildAt(i));
			if (t != null) return t;
		}
		return null;
	}

	/** The visible text view that shows this text and takes clicks, e.g. an option added in code. */
	static View findText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && v.hasOnClickListeners() && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View t = findText(((ViewGroup) v).getChildAt(i), text);
			if (t != null) return t;
		}
		return null;
	}

	public String screen() {
		StringBuilder s = new StringBuilder(activity.isFinishing() ? "(the app has ended)\n" : "");
		dump(activity.getWindow().getDecorView(), s, "");
		for (Dialog d : new java.util.LinkedHashSet<Dialog>(ShadowDialog.getShownDialogs())) {
			if (!d.isShowing()) continue;
			s.append("[dialog ").append(d.getClass().getSimpleName()).append("]\n");
			dump(d.getWindow().getDecorView(), s, "  ");
		}
		List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			Toast t = toasts.get(toastsSeen);
			String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
			if (t.getView() != null) {
				StringBuilder v = new StringBuilder();
				dump(t.getView(), v, "");
				text = v.toString().trim();
			}
			s.append("[toast] ").append(text).append('\n');
		}
		String playing = music == null ? null : "[music] " + idName(SoundManager.getInstance().backgroundMusic)
				+ (music.isReallyPlaying() ? " playing, volume " + music.getLeftVolume() : " stopped") + "\n";
		if (playing != null && !playing.equals(musicSeen)) s.append(musicSeen = playing);
		try {
			java.lang.reflect.Field f = SoundManager.class.getDeclaredField("pool");
			f.setAccessible(true);
			List<ShadowSoundPool.Playback> played = null;
			while (played == null) {
				try { // the game thread may play a sound while the list is read
					played = shadowOf((SoundPool) f.get(SoundManager.getInstance()))
							.getResourcePlaybacks(es.renredor.R.raw.menu_sound_22_64_m);
				} catch (java.util.ConcurrentModificationException e) {
					// read it again
				}
			}
			for (; soundsSeen < played.size(); soundsSeen++) {
				s.append("[sound] volume ").append(played.get(soundsSeen).leftVolume).append('\n');
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return s.toString();
	}

	void dump(View v, StringBuilder s, String indent) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof GameView) {
			game(s, indent);
			return;
		}
		String name = v.getId() > 0 ? idName(v.getId()) : null;
		String line = null;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			line = v.getClass().getSimpleName() + (name != null ? " #" + name : "") + " \"" + t + "\""
					+ (v.isEnabled() ? "" : " (disabled)")
					+ ((((TextView) v).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0 ? " (underlined)" : "")
					+ (v instanceof CompoundButton && ((CompoundButton) v).isChecked() ? " (checked)" : "");
		} else if (v instanceof WebView) {
			line = "WebView " + ((WebView) v).getUrl();
		} else if (name != null || v instanceof AdapterView || !v.getClass().getName().matches("(com\\.)?android\\..*")) {
			line = v.getClass().getSimpleName() + (name != null ? " #" + name : "")
					+ (v instanceof ProgressBar ? " " + ((ProgressBar) v).getProgress() + "/" + ((ProgressBar) v).getMax() : "")
					+ (v.isEnabled() ? "" : " (disabled)");
		}
		if (line != null) {
			s.append(indent).append(line).append('\n');
			indent += "  ";
		}
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				s.append(indent).append("row ").append(i).append(":\n");
				dump(list.getAdapter().getView(i, null, (ViewGroup) list), s, indent + "  ");
			}
			return;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), s, indent);
		}
	}

	/** What the game view would show: the GL picture can't be seen here. */
	void game(StringBuilder s, String indent) {
		BaseGame game = RenredorApplication.getGame();
		if (game == null || !game.isReady() || game.getScene() == null || game.getPlayer() == null) {
			s.append(indent).append("GameView: no game running\n");
			return;
		}
		TileMap map = game.getScene();
		PlayerCharacter p = game.getPlayer();
		s.append(indent).append("GameView: scenario ").append(game.getScenarioId()).append(map.getNameId() != 0 ? " "
				+ activity.getString(map.getNameId()) : "").append(game.isPaused() ? " (paused)" : "").append(", ")
				.append(game.objects.size).append(" objects, ").append(map.visibleCount).append(" tiles explored, ")
				.append(renderer.frames).append(" frames drawn, zoom ").append(Settings.getInstance().getGameViewScale()).append('\n');
		s.append(indent).append("  player at tile ").append(tile(p))
				.append(" hp ").append(p.getHp()).append('/').append(p.getMaxHp()).append(" mana ").append(p.getEnergy())
				.append('/').append(p.getMaxEnergy()).append(" level ").append(p.getLevel()).append(" gold ")
				.append(p.getGold()).append(" xp ").append(p.getXp()).append(p.isAlive() ? "" : " DEAD");
		try {
			s.append(drawn(p) ? "" : " (no texture)").append('\n');
			if (music() != null && music().isPlaying()) {
				s.append(indent).append("  music ").append(idName(SoundManager.getInstance().backgroundMusic)).append('\n');
			}
			java.lang.reflect.Field f = GameView.class.getDeclaredField("camera");
			f.setAccessible(true);
			Camera camera = (Camera) f.get(RenredorApplication.getGameView());
			PointD point = new PointD();
			for (int i = 0; i < game.objects.size; i++) {
				GameEntity e = game.objects.items[i];
				if (e == null || e == p || !e.isPressed()) continue;
				camera.toScreen(e.getPosX(), e.getPosY(), point);
				s.append(indent).append("  ").append(e.getClass().getSimpleName()).append(" id ").append(e.getId())
						.append(" tile ").append(tile(e)).append(" at screen ")
						.append((int) point.x).append(',').append(RenredorApplication.getGameView().getHeight() - (int) point.y)
						.append(e.isSolid() ? " !" : "")
						.append(e instanceof Character ? " hp " + ((Character) e).getHp() + "/" + ((Character) e).getMaxHp() : "")
						.append(e instanceof Character && !((Character) e).isAlive() ? " dead" : "")
						.append(!e.isSelectable() || drawn(e) ? "" : " (no texture)").append('\n');
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Whether the renderer has the entity's texture, so that it draws it. */
	static boolean drawn(GameEntity e) throws ReflectiveOperationException {
		java.lang.reflect.Field f = SkillColor.class.getDeclaredField("texture");
		f.setAccessible(true);
		Texture t = (Texture) f.get(e.getSprite());
		return t != null && t.uploaded;
	}

	static android.media.MediaPlayer music() throws ReflectiveOperationException {
		java.lang.reflect.Field f = SoundManager.class.getDeclaredField("music");
		f.setAccessible(true);
		return (android.media.MediaPlayer) f.get(SoundManager.getInstance());
	}

	static String tile(GameEntity e) {
		return (int) (e.getPosX() / 384) + "," + (int) (-e.getPosY() / 288);
	}

	String idName(int id) {
		try {
			return activity.getResources().getResourceEntryName(id);
		} catch (Exception e) {
			return null;
		}
	}

	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Two fingers about the view's centre move apart (factor above 1) or together, in ten steps. */
	static void pinch(View v, float factor) {
		long t = SystemClock.uptimeMillis();
		float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f, span = v.getWidth() * 0.8f / Math.max(1, factor);
		v.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, 1, cx, cy, span));
		v.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, cx, cy, span));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(fingers(t, t + 20 * i, MotionEvent.ACTION_MOVE, 2, cx, cy, span * (1 + (factor - 1) * i / 10)));
		v.dispatchTouchEvent(fingers(t, t + 220, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, cx, cy, span * factor));
		v.dispatchTouchEvent(fingers(t, t + 240, MotionEvent.ACTION_UP, 1, cx, cy, span * factor));
	}

	static MotionEvent fingers(long down, long t, int action, int count, float cx, float cy, float span) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = cx + (i == 0 ? -span : span) / 2;
			coords[i].y = cy;
		}
		return MotionEvent.obtain(down, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
	}
}
