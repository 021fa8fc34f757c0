// Stand-in for Google Maps' GoogleMap: no tiles are drawn; it keeps what is set on it
// and writes it in its fragment's view.
package com.google.android.gms.maps;

import android.location.Location;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {
	/** The markers added since the last clear, in order. */
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
	/** 1 normal, 2 satellite */
	public int mapType = 1;
	/** With the location layer on, the fragment calls this listener with each of the device's fixes. */
	public OnMyLocationChangeListener locationListener;
	/** The location layer (setMyLocationEnabled): the device's fixes go to the location listener. */
	public boolean myLocation;
	TextView view;

	void show() {
		if (view != null) {
			view.setText(String.format(Locale.ROOT, "Map type %d, centre %.5f,%.5f, zoom %.0f, %d markers", mapType,
					camera.target.latitude, camera.target.longitude, camera.zoom, markers.size()));
		}
	}

	public final void clear() {
		markers.clear();
		show();
	}

	public final void addMarker(MarkerOptions options) {
		markers.add(options);
		show();
	}

	public final void moveCamera(CameraPosition position) {
		camera = position;
		show();
	}

	public final void setMapType(int type) {
		mapType = type;
		show();
	}

	/** An on-screen map control that the app switches; the stand-in has no controls to show. */
	public final void a(boolean enabled) {
	}

	public final void setMyLocationEnabled(boolean enabled) {
		myLocation = enabled;
	}

	public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		locationListener = listener;
	}

	public final CameraPosition getCameraPosition() {
		return camera;
	}

	public interface OnMyLocationChangeListener {
		void onMyLocationChange(Location location);
	}
}
