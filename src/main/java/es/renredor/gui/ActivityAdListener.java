/*
 * Relays the ad library's load callback to the owning activity, so its banner view is shown only
 * once an ad has loaded; in debug builds each load is also logged under the ActivityStack tag.
 */
package es.renredor.gui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import es.renredor.RenredorApplication;

class ActivityAdListener extends AdListener {
//- Fields ---------------------------------------------------------------------------------------
	final RenredorActivity activity;
//- Constructors ---------------------------------------------------------------------------------
	ActivityAdListener(final RenredorActivity activity) {
		this.activity = activity;
	}
//- Ad Listener ----------------------------------------------------------------------------------
    @Override
	public void onAdLoaded() {
		super.onAdLoaded();
		if (RenredorApplication.DEBUG) Log.i("ActivityStack", "AdListener.onAdLoaded()");
    	activity.showAdView(activity.adView);
	}
}
