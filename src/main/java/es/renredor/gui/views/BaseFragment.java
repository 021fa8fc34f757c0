/*
 * Supplies default Screen behaviour for the app's fragments, which subclasses override where they
 * differ. By default a screen ignores messages, allows going back, is interactive, has a title,
 * shows ads and sits at the top centre; the menu bar appears only while the screen is interactive
 * and a game object exists. Lifecycle callbacks log to the "ActivityStack" tag in debug builds,
 * and every created view is passed through ViewUtils.applyStyle.
 */
package es.renredor.gui.views;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.util.Constants;
import es.renredor.util.ViewUtils;

public abstract class BaseFragment extends Fragment implements Screen {
  /**
   * @see es.renredor.gui.views.Screen#handleMessage(android.os.Message)
   */
  @Override
  public void handleMessage(final Message msg) {
    // No-op by default
  }
  
  /**
   * @see es.renredor.gui.views.Screen#canGoBack()
   */
  @Override
  public boolean canGoBack() {
    return true;
  }
  
  /**
   * @see es.renredor.gui.views.Screen#goToStartScreen()
   */
  @Override
  public void goToStartScreen() {
    final BaseGame game = RenredorApplication.getGame();
    
    // With no game, or one that is not running, the start screen is the login view; otherwise it
    // is the game view, each opened with an empty Bundle.
    if (game == null || !game.isRunning()) {
      RenredorApplication.showView(Constants.VIEW_ID.LOGIN,
          new Bundle());
    } else {
      RenredorApplication.showView(Constants.VIEW_ID.GAME,
          new Bundle());
    }
  }
  
  /**
   * @see es.renredor.gui.views.Screen#getFragment()
   */
  @Override
  public Fragment getFragment() {
    // Screen users reach the fragment through this, so a subclass is itself the Fragment that gets
    // shown.
    return this;
  }
  
  /**
   * @see es.renredor.gui.views.Screen#retainsState()
   */
  @Override
  public boolean retainsState() {
    return true;
  }
  
  /**
   * @see es.renredor.gui.views.Screen#isInteractive()
   */
  @Override
  public boolean isInteractive() {
    return true;
  }

  /**
   * @see es.renredor.gui.views.Screen#getGravity()
   */
  @Override
  public int getGravity() {
    return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
  }

  @Override
  public boolean hasTitle() {
    return true;
  }

  /**
   * The menu bar opens the main menu, whose screens need a game.
   */
  @Override
  public boolean hasMenuBar() {
    // Because this calls isInteractive(), a subclass that returns false there also loses the menu
    // bar without overriding this method.
    return isInteractive() && RenredorApplication.getGame() != null;
  }

  @Override
  public boolean showsAds() {
    return true;
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  /**
   * @see android.app.Fragment#onPause()
   */
  @Override
  public void onPause() {
    super.onPause();
    if (RenredorApplication.DEBUG) {
      Log.d("ActivityStack",
          getClass().getSimpleName() + ".onPause()");
    }
  }
  
  /**
   * @see android.app.Fragment#onResume()
   */
  @Override
  public void onResume() {
    super.onResume();
    if (RenredorApplication.DEBUG) {
      Log.d("ActivityStack",
          getClass().getSimpleName() + ".onResume()");
    }
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (RenredorApplication.DEBUG) {
      Log.d("ActivityStack",
          getClass().getSimpleName() + ".onViewCreated()");
    }
    super.onViewCreated(view, savedInstanceState);
    // Styling runs after super.onViewCreated, on the root view each subclass returned from
    // onCreateView, so subclasses get it without calling it themselves.
    ViewUtils.applyStyle(view);
  }
}
