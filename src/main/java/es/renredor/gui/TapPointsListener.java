/*
 * Receives earned-points notifications from the Tapjoy library for the activity; its only action
 * is logging the amount under the TAP_JOY tag in debug builds, so nothing is credited here.
 */
package es.renredor.gui;

import android.util.Log;

import com.tapjoy.TapjoyEarnedPointsNotifier;

import es.renredor.RenredorApplication;

class TapPointsListener implements TapjoyEarnedPointsNotifier {
//- Fields ---------------------------------------------------------------------------------------
	final RenredorActivity activity;
//- Constructors ---------------------------------------------------------------------------------
	TapPointsListener(final RenredorActivity activity) {
		this.activity = activity;
    }
//- Notifier -------------------------------------------------------------------------------------
	@Override
	public void earnedTapPoints(int points) {		
		if (RenredorApplication.DEBUG) Log.d("TAP_JOY", "TapjoyEarnedPointsNotifier.earnedTapPoints() " + points);		
	}	
}
