// Stand-in for Google Maps' GoogleMap (obfuscated name c, as the app calls it): no tiles are drawn; it keeps what is set on it
// and writes it in its fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class c {
	/** The markers added since the last clear, in order. */
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
	/** 1 normal, 2 satellite */
	public int mapType = 1;
	/** With the location layer on, the fragment calls this listener with each of the device's fixes. */
	public e locationListener;
	/** The location layer (setMyLocationEnabled): the device's fixes go to the location listener. */
	public boolean myLocation;
	TextView view;

	void show() {
		if (view != null) {
			view.setText(String.format(Locale.ROOT, "Map type %d, centre %.5f,%.5f, zoom %.0f, %d markers", mapType,
					camera.target.latitude, camera.target.longitude, camera.b, markers.size()));
		}
	}

	/** clear */
	public final void c() {
		markers.clear();
		show();
	}

	/** addMarker */
	public final void a(MarkerOptions options) {
		markers.add(options);
		show();
	}

	/** moveCamera */
	public final void a(CameraPosition position) {
		camera = position;
		show();
	}

	/** setMapType */
	public final void a(int type) {
		mapType = type;
		show();
	}

	/** An on-screen map control that the app switches; the stand-in has no controls to show. */
	public final void a(boolean enabled) {
	}

	/** setMyLocationEnabled */
	public final void b(boolean enabled) {
		myLocation = enabled;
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
