package es.renredor.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives views the game's text style.
 */
public class ViewUtils {

	/**
	 * Sets the game's typeface on the view, or on every text view under it, keeping bold and
	 * italic.
	 */
	public static void applyStyle(final View view) {
		if (view instanceof TextView) {
			final TextView text = (TextView) view;
			text.setTypeface(Typeface.SERIF, text.getTypeface() == null ? Typeface.NORMAL : text.getTypeface().getStyle());
		} else if (view instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyStyle(group.getChildAt(i));
			}
		}
	}
}
