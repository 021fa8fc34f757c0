package es.renredor.gui.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.billing.OrderedRecord;
import es.renredor.gui.dialogs.ListDialog;
import es.renredor.model.UserSession;

/**
 * List dialog of billing products; a click starts the purchase of the clicked product.
 */
class BillingItemClickListener extends ListDialog {
	
	/** The parent. */
	final StoreFragment parent;

	/**
	 * Instantiates a new billing item click listener.
	 *
	 * @param fragment the fragment
	 * @param context the context
	 * @param titleRes the title res
	 * @param adapter the adapter
	 */
	BillingItemClickListener(StoreFragment fragment, Context context, int titleRes, ListAdapter adapter) {
		super(context, titleRes, adapter);
		this.parent = fragment;
	}

	/**
	 * this.parent is the fragment field; the plain parent argument is the AdapterView.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Billing support is checked on every click. When it is unsupported, only an error dialog
		// appears and the purchase dialog stays open.
		if (RenredorApplication.getBillingHelper().isBillingSupported(this.parent.getActivity())) {
			// The clicked row's tag must be an OrderedRecord; its key and the session name go into
			// the purchase request.
			RenredorApplication.getBillingHelper().requestPurchase2(this.parent.getActivity(), ((OrderedRecord) v.getTag()).key, UserSession.getName());
			this.parent.purchaseDialog.dismiss();
		} else {
			RenredorApplication.showDialog(getContext().getString(R.string.error), getContext().getString(R.string.billing_not_supported));
		}
	}
}
