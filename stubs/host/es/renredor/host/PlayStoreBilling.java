// Stand-in for the Play Store's in-app billing service: it is there to bind to, and answers every request unpaid.
package es.renredor.host;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

public class PlayStoreBilling extends IInAppBillingService.Stub {
	/** Billing v3's BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. */
	static final int UNAVAILABLE = 3;

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// The answer is unavailable for every API version and type, unlike the Play Store, which
		// answers 0 where billing is supported.
		return UNAVAILABLE;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		Bundle b = unavailable();
		b.putStringArrayList("DETAILS_LIST", new java.util.ArrayList<String>());
		return b;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		return unavailable();
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		return unavailable();
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return UNAVAILABLE;
	}

	static Bundle unavailable() {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", UNAVAILABLE);
		return b;
	}
}
