/*
 * Runs the whole UI on one activity: the game view sits under the layout's other children, and
 * screens, dialogs and an ad bar go over it. On create it registers with RenredorApplication,
 * builds the handler, the views and all dialogs, binds the store's billing service and opens the
 * login screen. showView routes each view id: GAME clears the history and swaps in no screen,
 * LOGOUT closes the connection, MENU and CHAT open dialogs, and the rest swap in a Screen, reused
 * from a map when it keeps state. The current screen is pushed onto a history stack that the back
 * key pops, and every showView ends by letting the game recompute its pause. A Tapjoy banner is
 * shown when it arrives; if it fails, an AdMob banner is requested.
 */
package es.renredor.gui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.gui.dialogs.ChatDialog;
import es.renredor.gui.dialogs.DeathDialog;
import es.renredor.gui.dialogs.LoginDialog;
import es.renredor.gui.dialogs.MainMenuDialog;
import es.renredor.gui.dialogs.QuestAnswerDialog;
import es.renredor.gui.dialogs.SystemDialog;
import es.renredor.gui.render.GameView;
import es.renredor.gui.views.AchievementsView;
import es.renredor.gui.views.BuddiesFragment;
import es.renredor.gui.views.CreditsFragment;
import es.renredor.gui.views.DiaryFragment;
import es.renredor.gui.views.EquipSlotFragment;
import es.renredor.gui.views.HighscoresFragment;
import es.renredor.gui.views.InventoryFragment;
import es.renredor.gui.views.InventoryGridFragment;
import es.renredor.gui.views.LoadingFragment;
import es.renredor.gui.views.LoginFragment;
import es.renredor.gui.views.MapFragment;
import es.renredor.gui.views.MapViewFragment;
import es.renredor.gui.views.Screen;
import es.renredor.gui.views.SettingsFragment;
import es.renredor.gui.views.SkillsFragment;
import es.renredor.gui.views.StoreFragment;
import es.renredor.gui.views.TraderView;
import es.renredor.gui.views.WebRegistrationView;
import es.renredor.gui.views.WikiFragment;
import es.renredor.util.BitmapManager;
import es.renredor.util.Constants;

import java.util.ArrayDeque;
import java.util.EnumMap;

/**
 * The one activity: the game view, with the screens and dialogs over it.
 */
public class RenredorActivity extends Activity implements View.OnClickListener, TapjoyDisplayAdNotifier {
//- Fields ---------------------------------------------------------------------------------------
	public ActivityHandler handler;
	public GameView gameView;
	public TextView titleText;
	/**
	 * The screen last swapped in; only read while the background texture is visible, that is while
	 * a screen covers the game.
	 */
	Screen currentScreen;
	View backgroundTexture;
	View menuBarLayout;
	ViewGroup adContainer;
	AdView adView;
	ItemToast toast;
	String lastToastText;
	short lastToastType;
	ChatDialog chatWindow;
	DeathDialog deathDialog;
	SystemDialog systemDialog;
	QuestAnswerDialog questAnswerDialog;
	LoginDialog loginDialog;
	MainMenuDialog gameMenu;
	/**
	 * The screens that keep their state, one per view.
	 */
	private final EnumMap<Constants.VIEW_ID, Screen> screens = new EnumMap<Constants.VIEW_ID, Screen>(Constants.VIEW_ID.class);
	/**
	 * The screens below the current one, for the back key.
	 */
	private final ArrayDeque<Screen> history = new ArrayDeque<Screen>();
	/**
	 * Whether bindService succeeded, so that onDestroy unbinds only a bound connection; unbinding
	 * one that was never bound throws.
	 */
	private boolean billingBound;
//- Lifecycle ------------------------------------------------------------------------------------
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first, so that the RenredorApplication statics reach this activity; the
		// handler they post to is made on the next line.
		RenredorApplication.setActivity(this);
		handler = new ActivityHandler(this);
		setContentView(R.layout.activity_main);
		// The view is added at index 0 of layoutMain, so every other child of that layout draws
		// above the game.
		gameView = new GameView(this);
		((ViewGroup) findViewById(R.id.layoutMain)).addView(gameView, 0);
		backgroundTexture = findViewById(R.id.layoutBackground);
		final BitmapDrawable background = new BitmapDrawable(getResources(), BitmapManager.getInstance().getBitmap("graphics/ui/textur_background_small.png"));
		background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		// The tiled texture's visibility is what isBackgroundVisible tests, so showing or hiding
		// this view decides whether the game counts as covered.
		backgroundTexture.setBackgroundDrawable(background);
		titleText = (TextView) findViewById(R.id.textViewTitle);
		menuBarLayout = findViewById(R.id.layoutMenuBar);
		findViewById(R.id.buttonMenu).setOnClickListener(this);
		adContainer = (ViewGroup) findViewById(R.id.linearLayoutAd);
		adView = new AdView(this);
		adView.setAdListener(new ActivityAdListener(this));

		chatWindow = new ChatDialog(this);
		deathDialog = new DeathDialog(this);
		systemDialog = new SystemDialog(this);
		questAnswerDialog = new QuestAnswerDialog(this);
		loginDialog = new LoginDialog(this);
		gameMenu = new MainMenuDialog(this, R.layout.dialog_main_menu);

		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapPointsListener(this));
		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapViewListener(this));

		final Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		billingIntent.setPackage("com.android.vending");
		// BIND_AUTO_CREATE starts the store's billing service if needed; the billing helper is the
		// connection and gets the callbacks.
		billingBound = bindService(billingIntent, RenredorApplication.getBillingHelper(), BIND_AUTO_CREATE);
		if (!billingBound) {
			// No store on this device: every billing call answers "not supported".
			RenredorApplication.getBillingHelper().onServiceConnected(null, null);
		}

		// Needs the activity already registered, as applySettings changes this activity's window
		// flags.
		RenredorApplication.applySettings();
		showView(Constants.VIEW_ID.LOGIN, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameView.onPause();
	}

	@Override
	protected void onDestroy() {
		if (billingBound) {
			unbindService(RenredorApplication.getBillingHelper());
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results whose request code matches the billing helper's are passed to it.
		if (requestCode == RenredorApplication.getBillingHelper().requestCode) {
			RenredorApplication.getBillingHelper().handleActivityResult(resultCode, data);
		}
	}

	/**
	 * Over the game the back key opens the menu. A screen goes back to the screen below it, or to
	 * its start screen when it cannot go back.
	 */
	@Override
	public void onBackPressed() {
		if (!isBackgroundVisible()) {
			showView(Constants.VIEW_ID.MENU, null);
		} else if (currentScreen.canGoBack() && !history.isEmpty()) {
			// The current screen is not pushed here, so each back press unwinds the stack by one
			// screen; the previous screen is swapped in again with its fragment's stored
			// arguments.
			final Screen previous = history.pop();
			new FragmentSwapTask(this, previous, previous.getFragment().getArguments()).run();
		} else {
			currentScreen.goToStartScreen();
		}
	}
//- Views ----------------------------------------------------------------------------------------
	/**
	 * Shows the view; the game runs only while it is visible and no dialog is open. Runs on the UI
	 * thread.
	 */
	public void showView(final Constants.VIEW_ID id, final Bundle args) {
		switch (id) {
		case GAME:
			// Going to the game forgets the screen stack, so back from the game opens the menu,
			// not an old screen.
			history.clear();
			new FragmentSwapTask(this, null, null).run();
			break;
		case LOGOUT:
			RenredorApplication.getConnection().close(false);
			break;
		case MENU:
			gameMenu.show();
			break;
		case CHAT:
			// The partner is optional; without it the chat dialog opens as it was.
			if (args != null && args.containsKey("ARGUMENT_CHAT_PARTNER")) {
				chatWindow.openPrivateChat(args.getString("ARGUMENT_CHAT_PARTNER"));
			}
			chatWindow.show();
			break;
		default:
			if (id == Constants.VIEW_ID.LOGIN) {
				// a new login starts with new screens
				history.clear();
				// Dropping the kept screens means no screen state from an earlier session carries
				// over after a new login.
				screens.clear();
			}
			Screen screen = screens.get(id);
			if (screen == null) {
				screen = createScreen(id);
				// A screen that does not keep its state is made anew on every showView for its id.
				if (screen.retainsState()) {
					screens.put(id, screen);
				}
			}
			// The current screen is pushed only when one is showing and it differs from the new
			// one, so reopening the same view adds no duplicate entry to the history.
			if (isBackgroundVisible() && currentScreen != screen) {
				history.push(currentScreen);
			}
			new FragmentSwapTask(this, screen, args).run();
		}
		// Reached after every branch, dialogs included, so the game is paused or resumed to match
		// what now covers it.
		RenredorApplication.onDialogsChanged();
	}

	private Screen createScreen(final Constants.VIEW_ID id) {
		switch (id) {
		case LOADING: return new LoadingFragment();
		case INVENTORY: return new InventoryFragment();
		case BUDDYS: return new BuddiesFragment();
		case SKILLS: return new SkillsFragment();
		case SETTINGS: return new SettingsFragment();
		case LOGIN: return new LoginFragment();
		case DIARY: return new DiaryFragment();
		case STORE: return new StoreFragment();
		// The map kind follows the GPS setting at the moment the screen is made.
		case MAP: return Settings.getInstance().isGpsMode() ? new MapViewFragment() : new MapFragment();
		case TRADER: return new TraderView();
		case ACHIEVEMENTS: return new AchievementsView();
		case HIGHSCORES: return new HighscoresFragment();
		case WIKI: return new WikiFragment();
		case WEB_REG: return new WebRegistrationView();
		case CREDITS: return new CreditsFragment();
		case INVENTORY_LIST_VIEW: return new EquipSlotFragment();
		case INVENTORY_GRID_VIEW:
		// Any id not listed above, INVENTORY_GRID_VIEW included, gets the inventory grid.
		default: return new InventoryGridFragment();
		}
	}

	/**
	 * True while a screen covers the game view.
	 */
	public boolean isBackgroundVisible() {
		return backgroundTexture.getVisibility() == View.VISIBLE;
	}

	public Constants.VIEW_ID getCurrentViewId() {
		// With no screen over it, the game itself counts as the current view.
		return isBackgroundVisible() ? currentScreen.getViewId() : Constants.VIEW_ID.GAME;
	}

	void showAdView(final View view) {
		// the ad goes beside the no-ads text, which stays to open the store
		adContainer.removeView(view);
		// Removing first means a banner delivered a second time is not added twice, and it is
		// placed last, after the container's other children.
		adContainer.addView(view);
		findViewById(R.id.layoutAd).setVisibility(View.VISIBLE);
	}

	/**
	 * The menu bar's button opens the main menu; the "no ads" text opens the store.
	 */
	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.buttonMenu) {
			showView(Constants.VIEW_ID.MENU, null);
		} else {
			// Every view other than the menu button that uses this listener opens the store.
			showView(Constants.VIEW_ID.STORE, null);
		}
	}
//- Tapjoy ---------------------------------------------------------------------------------------
	@Override
	public void getDisplayAdResponse(final View view) {
		if (RenredorApplication.DEBUG) Log.d("TAP_JOY", ".getDisplayAdResponse()");
		showAdView(view);
	}

	/**
	 * Without a Tapjoy banner the AdMob banner is asked for; it shows once loaded.
	 */
	@Override
	public void getDisplayAdResponseFailed(final String error) {
		if (RenredorApplication.DEBUG) Log.i("TAP_JOY", ".getDisplayAdResponseFailed() " + error);
		// The AdMob view is not placed yet; the ActivityAdListener given in onCreate receives the
		// load result.
		adView.loadAd(new AdRequest.Builder().build());
	}
}
