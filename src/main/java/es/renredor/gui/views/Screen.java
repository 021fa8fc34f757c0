package es.renredor.gui.views;

import android.app.Fragment;
import android.os.Message;

import es.renredor.util.Constants;

/**
 * A view that the activity shows in its centre area, over the game view. BaseFragment holds the
 * defaults.
 */
public interface Screen {
	/**
	 * Takes the activity handler's codes 6 (loading progress) and 9 (refresh).
	 */
	void handleMessage(Message msg);

	/**
	 * False makes the back key call goToStartScreen.
	 */
	boolean canGoBack();

	void goToStartScreen();

	Fragment getFragment();

	/**
	 * False makes the activity build a new instance each time the screen is shown.
	 */
	boolean retainsState();

	/**
	 * False while the screen must not be left through the main menu.
	 */
	boolean isInteractive();

	Constants.VIEW_ID getViewId();

	int getTitleRes();

	/**
	 * The screen's name, or null.
	 */
	String getName();

	/**
	 * The gravity of the centre area.
	 */
	int getGravity();

	boolean hasTitle();

	boolean hasMenuBar();

	boolean showsAds();
}
