package es.renredor.gui.views;

import android.content.Context;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.gui.adapter.Scenario;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;

/**
 * The Class BuyTraderOfferDialog.
 */
class BuyTraderOfferDialog extends FrameDialog {
	
	/** The offer. */
	private final Scenario offer;
	
	/** The game. */
	private final BaseGame game;
	
	/** The parent. */
	final TraderView traderView;

	/**
	 * Instantiates a new buy trader offer dialog.
	 *
	 * @param parent the parent
	 * @param context the context
	 * @param message the message
	 * @param offer the offer
	 * @param game the game
	 */
	BuyTraderOfferDialog(TraderView parent, Context context, String message, Scenario offer, BaseGame game) {
		super(context, message);
		this.traderView = parent;
		this.offer = offer;
		this.game = game;
	}

	@Override
	public void onConfirm() {
		// Gold is read from the game's player character, and an exact match is enough.
		if (this.offer.cost > this.game.getPlayer().getGold()) {
			RenredorApplication.showToast(R.string.not_enough_gold);
		} else {
			// Loading the scenario is sent before the gold spend. Both are sent only when the gold
			// check passes.
			ClientMessages.sendLoadScenarioDefault(this.game, this.offer.tag);
			ClientMessages.sendSpendGold(this.offer.cost);
		}
		// The dialog closes on every branch.
		dismiss();
	}
}
