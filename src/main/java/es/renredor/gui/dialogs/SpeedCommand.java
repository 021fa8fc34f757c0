/*
 * Game event for "/speed <factor>": it reads the second word as a float and sets it as the
 * player's speed multiplier, so "/speed 2.5" gives 2.5.
 */
package es.renredor.gui.dialogs;

import es.renredor.game.BaseGame;
import es.renredor.game.events.GameEvent;

class SpeedCommand extends GameEvent {
	
	final ChatDialog chatDialog;
	private final String argument;

	SpeedCommand (final ChatDialog newChatDialog, final String arg) {
		this.chatDialog = newChatDialog;
		argument = arg;
	}
	
	@Override
	public void process(final BaseGame game, final long elapsed) {
		game.getPlayer().setSpeedMultiplier(Float.valueOf(argument.split(" ")[1]));
	}

}
