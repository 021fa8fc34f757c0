package es.renredor;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import es.renredor.billing.BillingConnection;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;
import es.renredor.gui.RenredorActivity;
import es.renredor.gui.ShowToastTask;
import es.renredor.gui.dialogs.BaseDialog;
import es.renredor.gui.render.GameView;
import es.renredor.model.GuiHolder;
import es.renredor.model.QuestBase;
import es.renredor.net.NetClient;
import es.renredor.util.Constants;
import es.renredor.util.LocationService;
import es.renredor.util.SoundManager;
import es.renredor.util.rss.RssItem;

/**
 * Holds the single instances that the whole app reaches statically (settings, the net client, the
 * game, the location service, billing, the shared adapters). Net and game threads call the UI
 * statics, so those post to the activity's handler.
 */
public class RenredorApplication extends Application {
//- Fields ---------------------------------------------------------------------------------------
	/**
	 * Debug logging. Not final: the chat command "/debug true|false" switches it at run time.
	 */
	public static boolean DEBUG = false;
	/**
	 * The adapters that the net layer fills and the screens show.
	 */
	public static GuiHolder guiHolder;
	/**
	 * The news item that the login screen shows last.
	 */
	public static RssItem currentNews;
	public static float density;
	/**
	 * Size in px of the hit box around a tap on the game view.
	 */
	public static int touchWidth, touchHeight;

	private static RenredorApplication instance;
	private static RenredorActivity activity;
	private static NetClient connection;
	private static volatile BaseGame game;
	private static LocationService locationService;
	private static BillingConnection billingHelper;
//- Lifecycle ------------------------------------------------------------------------------------
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		density = getResources().getDisplayMetrics().density;
		touchWidth = touchHeight = (int) (48 * density);
		Settings.getInstance();
		guiHolder = new GuiHolder();
		locationService = new LocationService(this);
		billingHelper = new BillingConnection();
	}

	/**
	 * The activity registers itself here, so that the statics reach its handler and views.
	 */
	public static void setActivity(final RenredorActivity current) {
		activity = current;
	}
//- Accessors ------------------------------------------------------------------------------------
	public static Context getContext() {
		return instance;
	}

	public static Handler getHandler() {
		return activity.handler;
	}

	/**
	 * The net client is made at first use, the login, so that it takes the host that the login
	 * screen has settled.
	 */
	public static synchronized NetClient getConnection() {
		if (connection == null) {
			connection = new NetClient(guiHolder);
		}
		return connection;
	}

	public static BaseGame getGame() {
		return game;
	}

	public static void setGame(final BaseGame current) {
		game = current;
	}

	public static GameView getGameView() {
		return activity.gameView;
	}

	public static LocationService getLocationService() {
		return locationService;
	}

	public static BillingConnection getBillingHelper() {
		return billingHelper;
	}

	public static String getVersionName() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getArrayString(final int arrayId, final int index) {
		return instance.getResources().getStringArray(arrayId)[index];
	}

	/**
	 * The Tapjoy banner size that fits the screen width.
	 */
	public static String getDisplayAdSize() {
		final int width = instance.getResources().getDisplayMetrics().widthPixels;
		return width >= 768 ? "768x90" : width >= 640 ? "640x100" : "320x50";
	}
//- Game -----------------------------------------------------------------------------------------
	/**
	 * Hands the event to the running game; without a game it is dropped.
	 */
	public static void postEvent(final GameEvent event) {
		final BaseGame current = game;
		if (current != null) {
			current.addEvent(event);
		}
	}

	/**
	 * The game is paused while a dialog is open or a screen covers the game view.
	 */
	public static void onDialogsChanged() {
		final BaseGame current = game;
		if (current != null) {
			current.setPaused(BaseDialog.hasOpenDialogs() || activity.isBackgroundVisible());
		}
	}
//- Views ----------------------------------------------------------------------------------------
	public static void showView(final Constants.VIEW_ID id, final Bundle args) {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				activity.showView(id, args);
			}
		});
	}

	public static Constants.VIEW_ID getCurrentView() {
		return activity.getCurrentViewId();
	}

	/**
	 * The current screen updates itself from the model (ActivityHandler code 9).
	 */
	public static void refreshViews() {
		getHandler().sendEmptyMessage(9);
	}

	/**
	 * Underlines the main menu's button for the view (ActivityHandler code 10).
	 */
	public static void highlightView(final Constants.VIEW_ID id) {
		getHandler().sendMessage(getHandler().obtainMessage(10, id));
	}

	public static void setScreenTitle(final int resId) {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				activity.titleText.setText(resId);
			}
		});
	}

	public static void showToast(final int resId) {
		showToast(instance.getString(resId), (short) 0);
	}

	public static void showToast(final String text) {
		showToast(text, (short) 0);
	}

	public static void showToast(final int resId, final short iconTileId) {
		showToast(instance.getString(resId), iconTileId);
	}

	/**
	 * A toast with the tile as its icon (0 for none).
	 */
	public static void showToast(final String text, final short iconTileId) {
		getHandler().post(new ShowToastTask(activity, text, iconTileId, Gravity.BOTTOM));
	}

	public static void showDialog(final int titleRes, final int messageRes) {
		showDialog(instance.getString(titleRes), instance.getString(messageRes));
	}

	/**
	 * A message with an OK button (ActivityHandler code 3).
	 */
	public static void showDialog(final String title, final String message) {
		final QuestBase model = new QuestBase();
		model.title = title;
		model.description = message;
		getHandler().sendMessage(getHandler().obtainMessage(3, model));
	}

	/**
	 * Applies the settings that concern the window.
	 */
	public static void applySettings() {
		if (Settings.getInstance().isFullscreen()) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Leaves the app; GPS tracking runs only in GPS mode.
	 */
	public static void exit() {
		if (Settings.getInstance().isGpsMode()) {
			locationService.stop();
		}
		SoundManager.getInstance().stopMusic();
		Settings.getInstance().save();
		activity.finish();
	}
}
