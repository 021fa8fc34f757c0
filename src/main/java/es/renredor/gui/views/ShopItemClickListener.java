/*
 * Handles taps in the store list. The clicked row's tag must be an OrderedItem, and unless the
 * current game is on scenario 1, a BuyItemDialog opens for that item. The row view is passed along
 * as the anchor, and the dialog reads the item to buy from its tag again.
 */
package es.renredor.gui.views;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.billing.OrderedItem;
import es.renredor.game.BaseGame;
import es.renredor.util.ResourceMapper;

/**
 * Opens the buy dialog for an item clicked in the store list.
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {

	/** The parent. */
	final StoreFragment parent;

	/**
	 * Instantiates a new shop item click listener.
	 *
	 * @param fragment the fragment
	 */
	ShopItemClickListener(StoreFragment fragment) {
		parent = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (RenredorApplication.DEBUG) {
			Log.v("ActivityStack", new StringBuilder(String.valueOf(getClass().getSimpleName())).append(".onItemClick() view:")
					.append(v.getClass().getSimpleName()).append(" id:").append(id).toString());
		}
		// Any row without an OrderedItem tag shows only an error toast.
		if (v.getTag() instanceof OrderedItem) {
			BaseGame game = RenredorApplication.getGame();
			if (game != null && game.getScenarioId() == 1) {// tutorial
				RenredorApplication.showDialog(this.parent.getActivity().getString(R.string.hint),
						this.parent.getActivity().getString(R.string.store_is_closed_during_tutorial));
			} else {
				OrderedItem item = ((OrderedItem) v.getTag());
				// The dialog icon is the tile bitmap chosen by the item's level. Its message is
				// the name, a blank line, then the description.
				Bitmap img = ResourceMapper.getTileBitmap(item.level);
				new BuyItemDialog(ShopItemClickListener.this, this.parent.getActivity(), R.string.buy_item, img, new StringBuilder(String
						.valueOf(item.name)).append("\n\n").append(item.description).toString(), item, v).show();

			}
		} else {
			RenredorApplication.showToast(R.string.error_occurred);
		}
	}
}
