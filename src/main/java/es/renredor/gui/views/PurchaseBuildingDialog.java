package es.renredor.gui.views;

import android.content.Context;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.skill.Skill;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;

/**
 * The Class PurchaseBuildingDialog.
 */
class PurchaseBuildingDialog extends FrameDialog {
	
	/** The price. */
	private final int price;
	
	/** The player. */
	private final PlayerCharacter player;
	
	/** The skill. */
	private final Skill skill;
	
	/** The parent. */
	final TraderView traderView;

	/**
	 * Instantiates a new purchase building dialog.
	 *
	 * @param parent the parent
	 * @param context the context
	 * @param message the message
	 * @param price the price
	 * @param player the player
	 * @param skill the skill
	 */
	PurchaseBuildingDialog(TraderView parent, Context context, String message, int price, PlayerCharacter player, Skill skill) {
		super(context, message);
		this.traderView = parent;
		this.price = price;
		this.player = player;
		this.skill = skill;
	}

	@Override
	public void onConfirm() {
		// A price equal to gold is enough, and the dialog closes on every branch.
		if (this.price > this.player.getGold()) {
			RenredorApplication.showToast(R.string.not_enough_gold);
		} else {
			// Buying sends a learn-skill request for the skill's type. It then drops the skill from
			// the trader's skill list.
			ClientMessages.sendLearnSkill(this.skill.type);
			this.traderView.skillsAdapter.remove(this.skill);
		}
		dismiss();
	}
}
