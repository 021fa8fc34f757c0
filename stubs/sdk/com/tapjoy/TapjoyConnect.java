// Stand-in for the Tapjoy SDK's TapjoyConnect: no ad or offer network here, so nothing connects and every request fails.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

public final class TapjoyConnect {
	private static final TapjoyConnect INSTANCE = new TapjoyConnect();
	private static final String UNAVAILABLE = "Tapjoy is not available";

	private TapjoyConnect() {
	}

	/** Never null, whether or not requestTapjoyConnect has run. */
	public static TapjoyConnect getTapjoyConnectInstance() {
		return INSTANCE;
	}

	/** Returns false: no connection is made. */
	public static boolean requestTapjoyConnect(Context context, String appId, String secretKey) {
		return false;
	}

	/** No points are ever earned, so the notifier is never called. */
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	/** No Tapjoy view ever opens, so the notifier is never called. */
	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
	}

	public void setUserID(String userId) {
	}

	public void setDisplayAdSize(String size) {
	}

	public void getDisplayAd(Activity activity, TapjoyDisplayAdNotifier notifier) {
		notifier.getDisplayAdResponseFailed(UNAVAILABLE);
	}

	public void getDisplayAdWithCurrencyID(Activity activity, String currencyId, TapjoyDisplayAdNotifier notifier) {
		notifier.getDisplayAdResponseFailed(UNAVAILABLE);
	}

	public void showOffers(TapjoyOffersNotifier notifier) {
		notifier.getOffersResponseFailed(UNAVAILABLE);
	}
}
