/*
 * Maps between world and screen coordinates for one frame. updateTransform fixes a combined scale
 * and an offset that puts the camera point at the screen centre, and toScreen and toWorld apply
 * that mapping and its inverse.
 */
package es.renredor.gui.render;

import es.renredor.core.Settings;
import es.renredor.util.PointD;

public class Camera {
	private double scale;
	private double offsetX, offsetY;
	
	public final void updateTransform(double width, double height,
			double xCam, double yCam, double scale) {
		final double uiScale = 0.3333333333333333;
		//Same scale in GPS mode
		double gpsScale = Settings.getInstance().isGpsMode() ? 1.f : 1.f;
		
		// The GPS factor is 1 in both modes, so the result is the given scale times one third.
		this.scale = scale * uiScale * gpsScale;
		// Example: width 1080, xCam 300 and an input scale of 3 give scale 1 and offsetX -240, so
		// toScreen maps x 300 to 540, the centre.
		this.offsetX = this.scale * xCam - (width / 2.f);
		this.offsetY = this.scale * yCam - (height / 2.f);
	}
	
	public final void toScreen(double x, double y, PointD point) {
		point.x = x * scale - offsetX;
		point.y = y * scale - offsetY;
	}
	
	/**
	 * Before the first updateTransform the scale is 0, so this division yields infinities or NaN.
	 */
	public final void toWorld(double x, double y, PointD point) {
		point.x = (x + offsetX) / scale;
		point.y = (y + offsetY) / scale;		
	}
}
