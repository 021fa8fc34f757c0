/*
 * Applies pinch zoom by multiplying the stored view scale by the gesture's factor and clamping it
 * to the view's range. The result is saved in Settings, where GameView reads it on the next frame.
 */
package es.renredor.gui.render;

import android.view.ScaleGestureDetector;

import es.renredor.core.Settings;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final GameView view;
	
	ScaleListener(GameView view) {
		super();
		this.view = view;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Example with range 1.6 to 3.2: 2.0 × 1.1 gives 2.2 and is kept, while 3.0 × 1.2 gives
		// 3.6 and is clamped to 3.2.
		float scale = Math.min(view.maxScale, Math.max(view.minScale, Settings.getInstance().getGameViewScale() * detector.getScaleFactor()));
		Settings.getInstance().setGameViewScale(scale);
		return true;
	}
}
