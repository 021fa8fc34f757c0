// Stand-in for Google Maps' MarkerOptions: a marker's position and icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class MarkerOptions {
	public LatLng position;
	public Bitmap icon;

	/** position */
	public MarkerOptions a(LatLng latLng) {
		this.position = latLng;
		return this;
	}

	/** icon; the descriptor that b.a makes is the bitmap itself */
	public MarkerOptions a(Bitmap bitmap) {
		this.icon = bitmap;
		return this;
	}
}
