/*
 * Confirmation dialog tied to the activity: on confirm, after the base dialog handling, it sends
 * an exploration message when the current game is a MainGame, then resumes the game.
 */
package es.renredor.gui;

import android.content.Context;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.MainGame;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.net.ClientMessages;

class ActivityDialogListener extends FrameDialog {
//- Fields ---------------------------------------------------------------------------------------
	final RenredorActivity activity;
//- Constructors ---------------------------------------------------------------------------------	
	ActivityDialogListener(final RenredorActivity activity, final Context context, final String positiveAction) {
		super(context, positiveAction);
		this.activity = activity;		
	}
//- Frame Dialog Callbacks -----------------------------------------------------------------------	
	@Override
	public void onConfirm() {
		super.onConfirm();
		final BaseGame game = RenredorApplication.getGame();
		if (game instanceof MainGame) {
			ClientMessages.sendExploration((MainGame) game);
		}
		// Unpausing applies to whichever game is current, not only a MainGame.
		RenredorApplication.getGame().setPaused(false);
	}
}
