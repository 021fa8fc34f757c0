/*
 * Touch listener for the registration WebView that requests focus on press or release when the
 * view lacks it, letting page inputs receive keyboard focus.
 */
package es.renredor.gui.views;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {

	final WebRegistrationView owner;

	WebTouchListener(WebRegistrationView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			// take the focus on touch
			if (!v.hasFocus()) {
				v.requestFocus();
			}
			break;
		}
		// Returning false leaves the event for the WebView's own handling.
		return false;
	}
}
