/*
 * Receives Tapjoy view lifecycle callbacks (will open, did open, will close, did close) on behalf
 * of the activity. Each callback only logs its own name under the TAP_JOY tag when debug is on;
 * the view id is ignored and no activity state changes.
 */
package es.renredor.gui;

import android.util.Log;

import com.tapjoy.TapjoyViewNotifier;

import es.renredor.RenredorApplication;

class TapViewListener implements TapjoyViewNotifier {
//- Fields ---------------------------------------------------------------------------------------
	final RenredorActivity activity;
//- Constructors ---------------------------------------------------------------------------------
	TapViewListener(final RenredorActivity activity) {
		this.activity = activity;
    }
//- Notifier -------------------------------------------------------------------------------------
	@Override
	public void viewDidClose(int viewId) {
		if (RenredorApplication.DEBUG) Log.d("TAP_JOY", "TapjoyViewNotifier.viewDidClose() ");
	}
	
	@Override
	public void viewDidOpen(int viewId) {
		if (RenredorApplication.DEBUG) Log.d("TAP_JOY", "TapjoyViewNotifier.viewDidOpen() ");
	}
	
	@Override
	public void viewWillClose(int viewId) {
		if (RenredorApplication.DEBUG) Log.d("TAP_JOY", "TapjoyViewNotifier.viewWillClose() ");
	}
	
	@Override
	public void viewWillOpen(int viewId) {
		if (RenredorApplication.DEBUG) Log.d("TAP_JOY", "TapjoyViewNotifier.viewWillOpen() ");
	}
}
