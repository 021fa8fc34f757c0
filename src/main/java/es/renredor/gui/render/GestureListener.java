/*
 * Turns gestures on the game view into game actions. Each handler flips touch y into the
 * bottom-left GL space. A touch-down outside the HUD is converted to world coordinates through the
 * view's camera and posted as a path move; long presses and single taps go to the HUD's tap
 * handler, with a flag marking long ones.
 */
package es.renredor.gui.render;

import android.view.GestureDetector;
import android.view.MotionEvent;

import es.renredor.RenredorApplication;
import es.renredor.game.events.PathMoveEvent;
import es.renredor.util.PointD;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final GameView view;
	private final PointD point;
	
	GestureListener(GameView view) {
		super();
		this.point = new PointD();
		this.view = view;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		int x = (int)e.getX();
		int y = (int)(view.getHeight() - e.getY());
		if (!view.overlay.isOnHud(x, y)) {
			// Uses the camera as last set by the renderer, so the world point matches the most
			// recently computed transform.
			view.camera.toWorld(x, y, point);
			// The event carries both the screen and the world position of the touch.
			RenredorApplication.postEvent(PathMoveEvent.obtain().configure(false, x, y, point.x, point.y));
			return true;
		}
		// A touch-down on the HUD posts no movement; its tap is still passed to the HUD by
		// onSingleTapUp or onLongPress.
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		int x = (int)e.getX();
		int y = (int)(view.getHeight() - e.getY());
		view.overlay.handleTap(x, y, true);
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int x = (int)e.getX();
		int y = (int)(view.getHeight() - e.getY());
		view.overlay.handleTap(x, y, false);
		return true;
	}		
}
