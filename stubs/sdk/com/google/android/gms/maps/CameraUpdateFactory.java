// Stand-in for Google Maps' CameraUpdateFactory: an update is the camera position it moves to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraPosition newLatLngZoom(LatLng target, float zoom) {
		return new CameraPosition(target, zoom);
	}
}
