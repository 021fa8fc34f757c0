// Stand-in for Google Maps' MarkerOptions: a marker's position and icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class MarkerOptions {
	public LatLng position;
	public Bitmap icon;

	public MarkerOptions position(LatLng latLng) {
		this.position = latLng;
		return this;
	}

	/** The descriptor that BitmapDescriptorFactory makes is the bitmap itself. */
	public MarkerOptions icon(Bitmap bitmap) {
		this.icon = bitmap;
		return this;
	}
}
