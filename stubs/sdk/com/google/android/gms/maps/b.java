// Stand-in for Google Maps' CameraUpdateFactory (obfuscated name b, as the app calls it): an update is the camera position it moves to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class b {
	private b() {
	}

	/** newLatLngZoom */
	public static CameraPosition a(LatLng target, float zoom) {
		return new CameraPosition(target, zoom);
	}
}
