/*
 * Receives Tapjoy offer-wall callbacks for StoreFragment and only logs them, under the "TAP_JOY"
 * tag, in debug builds.
 */
package es.renredor.gui.views;

import android.util.Log;

import com.tapjoy.TapjoyOffersNotifier;

import es.renredor.RenredorApplication;

class StoreOffersListener implements TapjoyOffersNotifier {
  final StoreFragment storeFragment;

  StoreOffersListener(StoreFragment storeFragment) {
    this.storeFragment = storeFragment;
  }

  @Override
  public void getOffersResponse() {
    if (RenredorApplication.DEBUG) {
      Log.d("TAP_JOY",
          "TapjoyOffersNotifier.getOffersResponse()");
    }
  }

  @Override
  public void getOffersResponseFailed(String error) {
    // Failures log at warning level, but the error text itself is not included in the message.
    if (RenredorApplication.DEBUG) {
      Log.w("TAP_JOY",
          "TapjoyOffersNotifier.getOffersResponseFailed()");
    }
  }
}
