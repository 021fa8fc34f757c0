// Stand-in for Google Maps' CameraPosition: where the camera looks and how far it is zoomed (field b, as the app reads it).
package com.google.android.gms.maps.model;

public final class CameraPosition {
	public final LatLng target;
	/** zoom */
	public final float b;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.b = zoom;
	}
}
