/*
 * Shows a non-cancellable death notice with the counts from a QuestProgress, keeps OK disabled
 * while a CountdownTask ticks down the countdown field, and on confirm either reloads the current
 * scenario or resets the player, depending on the running game type.
 */
package es.renredor.gui.dialogs;

import android.app.Activity;
import android.os.Handler;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.MainGame;
import es.renredor.game.ViewportGame;
import es.renredor.model.QuestProgress;
import es.renredor.net.ClientMessages;

public class DeathDialog extends FrameDialog {
	private QuestProgress deathInfo;
	/**
	 * Package-private so that CountdownTask can decrement it; it holds whole seconds left.
	 */
	long countdown;
	
	public DeathDialog(Activity activity) {
		super(R.layout.dialog_system, activity);
        setTitle(R.string.you_have_died);
	}

	@Override
	public void onConfirm() {
		super.onConfirm();
		BaseGame game = RenredorApplication.getGame();
		// A ViewportGame always takes the second branch, even if it is also a MainGame; any other
		// game type gets only the base confirm.
		if (game instanceof MainGame && !(game instanceof ViewportGame)) {
			ClientMessages.sendLoadScenarioDefault(game, game.getScenarioId());
		} else if (game instanceof ViewportGame) {
			game.getPlayer().reset();
		}
	}
	
	/**
	 * Must be called before the dialog starts, because onStart reads this object's fields without
	 * a null check.
	 */
	public void setDeathInfo(QuestProgress deathInfo) {
		this.deathInfo = deathInfo;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		setText(getContext().getString(R.string.you_died_x_times, deathInfo.progress, deathInfo.total));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// The wait in seconds comes from the questId field of the death info.
		countdown = deathInfo.questId;
		getOkButton().setEnabled(false);
		Handler handler = new Handler();
		handler.post(new CountdownTask(this, handler));
	}
}
