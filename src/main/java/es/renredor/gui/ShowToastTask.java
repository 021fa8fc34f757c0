/*
 * Runnable that shows a short toast for the activity, keeping the last text and type on the
 * activity so the toast object can be reused.
 */
package es.renredor.gui;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import es.renredor.RenredorApplication;

public class ShowToastTask implements Runnable {
	final RenredorActivity activity;
	private final String message;
	private final short toastType;
	private final int gravity;
	public ShowToastTask(final RenredorActivity activity, final String toast, final short type, final int gravity) {
		this.activity = activity;
		this.message = toast;
		this.toastType = type;
		this.gravity = gravity;
	}
	@Override
	public void run() {
		if (RenredorApplication.DEBUG) Log.d("ActivityStack", ".showToast() " + message);
		// A new ItemToast is made when none exists, or when the text (ignoring case) or the type
		// differs from the last one.
		if (activity.toast == null || !activity.lastToastText.equalsIgnoreCase(message) || activity.lastToastType != toastType) {
			activity.toast = new ItemToast(activity, activity);
		}
		activity.toast.setIconId(toastType);
		activity.toast.setText(message);
		activity.toast.setGravity(Gravity.BOTTOM, 0, 0);
		if (gravity == Gravity.BOTTOM) {
			// Bottom toasts sit 100 density-scaled pixels up; at density 2.0 that is 200 px.
			activity.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, (int)(RenredorApplication.density * 100));
		}
		else {
			activity.toast.setGravity(gravity, 0, 0);
		}
		activity.toast.setDuration(Toast.LENGTH_SHORT);
		activity.toast.show();
		activity.lastToastText = message;
		activity.lastToastType = toastType;
	}
}
