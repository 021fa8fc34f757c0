/*
 * Message dialog that can't be dismissed by the back key or an outside touch; it closes only
 * through confirm.
 */
package es.renredor.gui.dialogs;

import android.app.Activity;
import android.view.View;

import es.renredor.R;

public class SystemDialog extends FrameDialog implements View.OnClickListener {
	
	public SystemDialog(Activity activity) {
		super(R.layout.dialog_system, activity);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	@Override
	public void onConfirm() {
		this.dismiss();
	}
	
	@Override
	protected void onStart() {
		super.onStart();		
	}
}
