/*
 * Provides the common base for the app's dialogs. The constructor inflates the given layout in the
 * shared dialog style, hides the soft keyboard, styles the content views, makes the dialog
 * cancelable and tiles a texture behind one optional layout view. onStart and onStop add and
 * remove each instance in one static list and then notify the application, so hasOpenDialogs and
 * dismissAll act on the dialogs that are currently started.
 */
package es.renredor.gui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.util.BitmapManager;
import es.renredor.util.ViewUtils;

import java.util.Vector;

public class BaseDialog extends Dialog {
	
	/**
	 * Static, so it is shared by every subclass; a dialog is in it from onStart until its matching
	 * onStop.
	 */
	private static final Vector openDialogs = new Vector();

	public static boolean hasOpenDialogs() {
		// True while at least one dialog has passed onStart without its matching onStop.
		return openDialogs.size() > 0;
	}
	
	public static void dismissAll() {
		/* iterate over a copy, dismissing removes the dialog from the list */
		for (final Object dialog : openDialogs.toArray()) {
			((BaseDialog) dialog).dismiss();
		}
	}
	
	@SuppressLint("NewApi")
	public BaseDialog(final int layoutId, final Context context) {
		super(context, R.style.RenredorDialog);
		
		setContentView(layoutId);
		// The keyboard starts hidden; ChatDialog replaces this mode after calling super.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ViewUtils.applyStyle((ViewGroup) findViewById(android.R.id.content));
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		// The texture is applied only when the layout contains this view; other layouts keep their
		// own background.
		if (findViewById(R.id.linearLayoutBackgroundTexture) != null) {
			// Tiling in both directions lets one small image cover a view of any size.
			final Drawable background = new BitmapDrawable(context.getResources(), BitmapManager.getInstance().getBitmap("graphics/ui/textur_background_small.png"));
			((BitmapDrawable) background).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			
			// setBackground exists only from API 16 (Jelly Bean), so older devices use
			// setBackgroundDrawable; this branch is why NewApi is suppressed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				findViewById(R.id.linearLayoutBackgroundTexture).setBackground(background);
			} else {
				findViewById(R.id.linearLayoutBackgroundTexture).setBackgroundDrawable(background);
			}
		}
	}

	@Override
	protected void onStart () {
		super.onStart();
		
		if (RenredorApplication.DEBUG) {
			// The logged size is the count before this dialog is added.
			Log.d("ActivityStack", getClass().getSimpleName() + ".onStart() openDialogs.size()" + openDialogs.size());
		}
		
		/* remember that the dialog is open */
		openDialogs.add(this);
		// The application is told only after the list has changed, so hasOpenDialogs already
		// reports the new state.
		RenredorApplication.onDialogsChanged();
	}
	
	@Override
	protected void onStop () {
		super.onStop();
		
		if (RenredorApplication.DEBUG) {
			Log.d("ActivityStack", getClass().getSimpleName() + ".onStop() openDialogs.size()" + openDialogs.size());
		}
		
		/* remember that the dialog is not open anymore */
		openDialogs.remove(this);
		// Runs after the removal, so a dialog that was the last one open makes hasOpenDialogs
		// return false here.
		RenredorApplication.onDialogsChanged();
	}
}
