/*
 * Counts a DeathDialog's countdown down once per second on the given Handler, showing each value
 * on the OK button and then enabling it with the standard OK label.
 */
package es.renredor.gui.dialogs;

import android.os.Handler;

class CountdownTask implements Runnable {
	final DeathDialog dialog;
	private final Handler handler;
	
	CountdownTask(DeathDialog dialog, Handler handler) {
		this.dialog = dialog;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// The first run happens immediately, so a start of 3 shows 2, then 1 a second later, then
		// 0 and the enabled OK; a start of 0 or less enables it at once.
		dialog.countdown--;
		dialog.getOkButton().setText(""+dialog.countdown);
		if (dialog.countdown > 0) {
			handler.postDelayed(this, 1000);			
		} else {
			dialog.getOkButton().setEnabled(true);
			dialog.getOkButton().setText(android.R.string.ok);
		}
	}
}
