// Stand-in for Google Maps' GoogleMap (obfuscated name c, as the app calls it): no tiles are drawn; it keeps what is set on it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class c {
	/** The markers added since the last clear, in order. */
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
	/** 1 normal, 2 satellite */
	public int mapType = 1;
	/** Whoever stands in for the device's location calls this listener with each new location. */
	public e locationListener;

	/** clear */
	public final void c() {
		markers.clear();
	}

	/** addMarker */
	public final void a(MarkerOptions options) {
		markers.add(options);
	}

	/** moveCamera */
	public final void a(CameraPosition position) {
		camera = position;
	}

	/** setMapType */
	public final void a(int type) {
		mapType = type;
	}

	/** The two on-screen map controls that the app switches; the stand-in has no controls to show. */
	public final void a(boolean enabled) {
	}

	public final void b(boolean enabled) {
	}

	/** setOnMyLocationChangeListener */
	public final void a(e listener) {
		locationListener = listener;
	}

	/** getCameraPosition */
	public final CameraPosition b() {
		return camera;
	}
}
