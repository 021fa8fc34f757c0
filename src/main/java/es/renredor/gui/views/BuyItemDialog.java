package es.renredor.gui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.flurry.android.FlurryAgent;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.billing.OrderedItem;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.model.UserSession;
import es.renredor.net.ClientMessages;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class BuyItemDialog.
 */
class BuyItemDialog extends FrameDialog {
	/** The item. */
	private final OrderedItem item;

	/** The anchor view. */
	private final View anchorView;

	/** The listener. */
	final ShopItemClickListener listener;

	/**
	 * Instantiates a new buy item dialog.
	 *
	 * @param listener the listener
	 * @param context the context
	 * @param titleRes the title res
	 * @param icon the icon
	 * @param message the message
	 * @param item the item
	 * @param anchorView the anchor view
	 */
	BuyItemDialog(ShopItemClickListener listener, Context context, int titleRes, Bitmap icon, String message, OrderedItem item, View anchorView) {
		super(context, titleRes, icon, message);
		this.listener = listener;
		this.item = item;
		this.anchorView = anchorView;
	}

	/**
	 * Checks run in order: already bought (enabled set), then cost against UserSession.getLevel(),
	 * then the purchase. A cost equal to the level is enough to buy.
	 */
	@Override
	public void onConfirm() {
		super.onConfirm();
		if (item.enabled) {
			RenredorApplication.showToast(R.string.cannot_buy_item_twice);
		} else if (UserSession.getLevel() < item.cost) {
			RenredorApplication.showDialog(getContext().getString(R.string.hint), getContext().getString(R.string.not_enough_currency));
		} else {
			// The product sent and logged is taken from the anchor view's tag, not from the item
			// field. So the tag must still hold an OrderedItem when the user confirms.
			ClientMessages.sendBuyInGameProduct((OrderedItem) this.anchorView.getTag());
			Map<String, String> flurryParams = new HashMap<String, String>();
			flurryParams.put("Type", ((OrderedItem) this.anchorView.getTag()).name);
			FlurryAgent.logEvent("flurryBuyIGP", flurryParams);
		}
	}
}
