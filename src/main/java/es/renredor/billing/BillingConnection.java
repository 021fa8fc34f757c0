/*
 * Wraps the in-app billing service (API version 3, item type "inapp") as a ServiceConnection. Once
 * the service is bound, onServiceConnected stores the remote interface in a static field, and
 * every query, purchase and consume call goes through that field, so those calls need the binding
 * to be live. requestPurchase2 opens the store's purchase screen under requestCode, and the
 * activity result it produces is handed to handleActivityResult. handleActivityResult checks the
 * response code and passes the purchase data and its signature to
 * ClientMessages.performBillingAuth; getPurchases2 sends already owned items through the same
 * call. Most failures show a toast instead of throwing.
 */
package es.renredor.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.flurry.android.FlurryAgent;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.billing.sku.SkuDetails;
import es.renredor.net.ClientMessages;

import java.util.ArrayList;

import org.json.JSONException;

public class BillingConnection implements ServiceConnection {

	/**
	 * Static, so every instance shares it. It is null before the first connection and again after
	 * a disconnect.
	 */
	private static IInAppBillingService service;

	/**
	 * Passed to startIntentSenderForResult; the activity result that carries this code is the one
	 * handleActivityResult expects.
	 */
	public final int requestCode = 12345;

	/**
	 * Reads RESPONSE_CODE from the intent's extras. A missing value counts as 0 (OK), an Integer
	 * or Long is narrowed to int, and any other type throws a RuntimeException. The intent must
	 * carry an extras bundle.
	 */
	private int parseResponseCodeFromIntent(Intent intent) {
		final String keyName = "RESPONSE_CODE";
		Bundle extras = intent.getExtras();
		Object rc = extras.get(keyName);
		int responseCode = -1;
		if (rc == null) {
			if (RenredorApplication.DEBUG)
				Log.e("ActivityStack",
						"Intent with no response code, assuming OK (known issue)");
			responseCode = 0;
		} else if (rc instanceof Integer) {
			responseCode = ((Integer) rc).intValue();
		} else if (rc instanceof Long) {
			responseCode = (int) ((Long) rc).longValue();
		} else {
			if (RenredorApplication.DEBUG)
				Log.e("ActivityStack",
						"Unexpected type for intent response code.");
			if (RenredorApplication.DEBUG)
				Log.e("ActivityStack",
						rc.getClass().getName());
			throw new RuntimeException(
					"Unexpected type for intent response code: "
							+ rc.getClass().getName());
		}
		return responseCode;
	}

	/**
	 * Applies the same rules as parseResponseCodeFromIntent to a bundle returned directly by the
	 * service, e.g. a Long 7 gives 7 and a missing key gives 0.
	 */
	private int parseResponseCodeFromBundle(Bundle extras) {
		final String keyName = "RESPONSE_CODE";
		Object rc = extras.get(keyName);
		int responseCode = -1;
		if (rc == null) {
			if (RenredorApplication.DEBUG)
				Log.d("ActivityStack",
						"Bundle with null response code, assuming OK (known issue)");
			responseCode = 0;
		} else if (rc instanceof Integer) {
			responseCode = ((Integer) rc).intValue();
		} else if (rc instanceof Long) {
			responseCode = (int) ((Long) rc).longValue();
		} else {
			if (RenredorApplication.DEBUG)
				Log.e("ActivityStack",
						"Unexpected type for bundle response code.");
			if (RenredorApplication.DEBUG)
				Log.e("ActivityStack",
						rc.getClass().getName());
			throw new RuntimeException(
					"Unexpected type for bundle response code: "
							+ rc.getClass().getName());
		}
		return responseCode;
	}

	/**
	 * Asks the service for the given product ids and parses each JSON string in DETAILS_LIST into
	 * a SkuDetails. The response code is not checked. On a remote or JSON error a toast is shown
	 * and the entries parsed so far are returned, so the list can be partial or empty.
	 */
	public ArrayList querySkuDetails2(Context c, ArrayList skuList) {
		if (RenredorApplication.DEBUG)
			Log.d("ActivityStack", ".querySkuDetails()");
		String itemType = "inapp";
		int apiVersion = 3;
		// Unlike the other calls, which use a fixed package name, this one takes the package name
		// from the context.
		String packageName = c.getPackageName();

		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		ArrayList<SkuDetails> details = new ArrayList<SkuDetails>();

		try {
			Bundle skuDetails = service.getSkuDetails(apiVersion,
					packageName, itemType, querySkus);

			ArrayList<String> responseList = skuDetails
					.getStringArrayList("DETAILS_LIST");
			for (String thisResponse : responseList) {
				SkuDetails ld = new SkuDetails(itemType, thisResponse);
				details.add(ld);
				if (RenredorApplication.DEBUG)
					Log.v("ActivityStack", "-> details: " + ld);
			}
		} catch (android.os.RemoteException e) {
			e.printStackTrace();
			RenredorApplication.showToast(e.getMessage());
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			RenredorApplication.showToast(e.getMessage());
		}

		return details;
	}

	/**
	 * Fetches owned in-app items in a single call, with a null continuation token. When the
	 * response is 0, it sends each purchase data and signature pair to the billing auth call.
	 */
	public void getPurchases2() {
		if (RenredorApplication.DEBUG)
			Log.d("ActivityStack", ".getPurchases()");

		String itemType = "inapp";
		int apiVersion = 3;
		String packageName = "es.renredor";
		String continuationToken = null;

		try {
			Bundle ownedItems = service.getPurchases(apiVersion,
					packageName, itemType, continuationToken);

			int response = parseResponseCodeFromBundle(ownedItems);
			if (response == 0) {
				ArrayList<String> ownedSkus = ownedItems
						.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = ownedItems
						.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				String nextContinuationToken = ownedItems
						.getString("INAPP_CONTINUATION_TOKEN");

				// The three lists are read in parallel by index, so entry i of each must describe
				// the same purchase and the lists must be the same length.
				for (int i = 0; i < purchaseDataList.size(); ++i) {
					String purchaseData = purchaseDataList.get(i);
					String signature = signatureList.get(i);
					String sku = ownedSkus.get(i);
					if (RenredorApplication.DEBUG) {
						Log.d("ActivityStack", "-> purchaseData: "
								+ purchaseData);
						Log.d("ActivityStack", "-> signature: "
								+ signature);
						Log.d("ActivityStack", "-> sku: " + sku);
						Log.d("ActivityStack",
								"-> continuationToken: "
										+ nextContinuationToken);
					}

					ClientMessages.performBillingAuth(purchaseData, signature);
				}
			}
		} catch (android.os.RemoteException e) {
			e.printStackTrace();
			RenredorApplication.showToast(e.getMessage());

		}
	}

	/**
	 * Requests a buy intent for the sku and opens the purchase UI only on response 0. Otherwise it
	 * shows a message: 1 gives the cancelled message, 7 the already-owned message, and any other
	 * code the unable-to-buy message.
	 */
	public void requestPurchase2(Activity activity, String sku,
			String developerPayload) {
		if (RenredorApplication.DEBUG)
			Log.d("ActivityStack", getClass().getSimpleName()
					+ ".requestPurchase() sku: " + sku + " payload: "
					+ developerPayload);

		String itemType = "inapp";
		int apiVersion = 3;
		String packageName = "es.renredor";

		try {
			Bundle buyIntentBundle = service.getBuyIntent(apiVersion,
					packageName, sku, itemType, developerPayload);

			int response = parseResponseCodeFromBundle(buyIntentBundle);

			PendingIntent pendingIntent;

			switch (response) {
			case 0:
				pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				try {
					// The fill-in intent is empty and all flag values are 0, so the pending intent
					// is sent as the service built it.
					activity.startIntentSenderForResult(
							pendingIntent.getIntentSender(), requestCode,
							new Intent(), Integer.valueOf(0), Integer.valueOf(0),
							Integer.valueOf(0));
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
					RenredorApplication.showToast(e.getMessage());
				}
				break;
			case 1:
				RenredorApplication.showToast(R.string.msg_purchase_canceled);
				break;
			case 7:
				RenredorApplication.showToast(R.string.msg_purchase_item_already_owned);
				break;
			default:
				RenredorApplication.showToast(R.string.msg_purchase_unable_to_buy_item);
				break;
			}
		} catch (android.os.RemoteException e) {
			e.printStackTrace();
			RenredorApplication.showToast(e.getMessage());
			return;
		}

	}

	/**
	 * Consumes the purchase identified by the token. The outcome is reported only through a debug
	 * toast and an analytics event: CONSUME_SUCCESS for 0, CONSUME_RESPONSE_PROBLEM for other
	 * codes, CONSUME_REMOTE_ERROR on a RemoteException.
	 */
	public void consumePurchase(String token) {
		try {
			String packageName = "es.renredor";
			int response = service.consumePurchase(3, packageName, token);

			if (response == 0) {
				if (RenredorApplication.DEBUG)
					RenredorApplication
							.showToast("DEBUG: product consumed successfully!");
				FlurryAgent.logEvent("CONSUME_SUCCESS");
			} else {
				if (RenredorApplication.DEBUG)
					RenredorApplication
							.showToast(("DEBUG: purchase was not consumed correctly."));
				FlurryAgent.logEvent("CONSUME_RESPONSE_PROBLEM");
			}
		} catch (RemoteException e) {
			RenredorApplication
			.showToast(e.getMessage());
			FlurryAgent.logEvent("CONSUME_REMOTE_ERROR");
		}
	}

	public boolean isBillingSupported(Context c) {
		int apiVersion = 3;
		int result = -1;
		try {
			result = service.isBillingSupported(apiVersion,
					c.getPackageName(), "inapp");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// True only when the service answers 0. A RemoteException leaves result at -1, which gives
		// false.
		return result == 0;
	}

	/**
	 * A resultCode of -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; any other value is
	 * treated as a failed purchase. The billing auth call is reached only for OK with response
	 * code 0 and both strings present.
	 */
	public void handleActivityResult(int resultCode, Intent data) {
		if (data == null) {

			RenredorApplication.showToast("error: data==null");
		}

		if (resultCode == -1) {
			int responseCode = parseResponseCodeFromIntent(data);

			if (responseCode == 0) {
				String purchaseData = data
						.getStringExtra("INAPP_PURCHASE_DATA");
				String dataSignature = data
						.getStringExtra("INAPP_DATA_SIGNATURE");

				// Purchase data and signature are passed on together; if either is missing, an
				// error toast is shown instead.
				if ((purchaseData != null) && (dataSignature != null)) {
					if (RenredorApplication.DEBUG) {
						Log.i("ActivityStack",
								"Successful resultcode from purchase activity.");
						Log.i("ActivityStack",
								"Purchase data: " + purchaseData);
						Log.i("ActivityStack",
								"Data signature: " + dataSignature);
						Log.i("ActivityStack",
								"Extras: " + data.getExtras());
					}
					ClientMessages.performBillingAuth(purchaseData,
							dataSignature);
				} else {
					if (RenredorApplication.DEBUG) {
						Log.e("ActivityStack",
								"BUG: either purchaseData or dataSignature is null.");
						Log.d("ActivityStack",
								"Extras: " + data.getExtras().toString());
					}

					RenredorApplication
							.showToast("error: either purchaseData or dataSignature is null");
				}
			} else {
				RenredorApplication
						.showToast("Result code was OK but in-app billing response was not OK");
			}
		} else if (resultCode == 0) {
			RenredorApplication.showToast(R.string.msg_purchase_canceled);
			FlurryAgent.logEvent("PURCHASE_CANCELED");
		} else {
			RenredorApplication.showToast(R.string.msg_purchase_failed);
			FlurryAgent.logEvent("PURCHASE_FAILED");
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder serivce) {
		// Turns the raw binder into the typed billing interface. From this point the other methods
		// can use the static service field.
		service = com.android.vending.billing.IInAppBillingService.Stub
				.asInterface(serivce);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Calls made after this and before the next connection see a null service.
		service = null;
	}

}
