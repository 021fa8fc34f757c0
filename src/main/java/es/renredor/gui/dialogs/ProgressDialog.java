/*
 * Non-cancellable frame dialog holding a progress bar with a range of 0 to 100, for callers that
 * drive it with setProgress; confirming does nothing.
 */
package es.renredor.gui.dialogs;

import android.content.Context;
import android.widget.ProgressBar;

import es.renredor.R;

public class ProgressDialog extends FrameDialog {
	private final ProgressBar progressBar;
	
	public ProgressDialog(Context context) {
		super(R.layout.dialog_progress, context);
		this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// With a maximum of 100, values given to setProgress read as percentages.
		this.progressBar.setMax(100);

		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	public void setProgress(int value) {
		this.progressBar.setProgress(value);
	}

	@Override
	public void onConfirm() {
		//Nothing to confirm
	}
}
