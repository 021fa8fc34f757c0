/*
 * Game event for the "/move x,y" chat command: it reads tile coordinates from the second word,
 * turns them into a world position with TileMap and places the player there.
 */
package es.renredor.gui.dialogs;

import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.events.GameEvent;
import es.renredor.util.PointD;

class MoveCommand extends GameEvent {
	
	final ChatDialog chatDialog;
	private final String argument;

	MoveCommand (final ChatDialog newChatDialog, final String arg) {
		this.chatDialog = newChatDialog;
		argument = arg;
	}
	
	@Override
	public void process(final BaseGame game, final long elapsed) {
		// For example "/move 12,7" gives tile column 12 and row 7.
		final String pos = argument.split(" ")[1];
		final PointD p = TileMap.tileToPosition(Integer.valueOf(pos.split(",")[0]), Integer.valueOf(pos.split(",")[1]));
		game.getPlayer().setPosition(p.x, p.y);
	}
}
