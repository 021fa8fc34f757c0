// Stand-in for Google Maps' BitmapDescriptorFactory (obfuscated name b, as the app calls it): a descriptor is the bitmap itself.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class b {
	private b() {
	}

	/** fromBitmap */
	public static Bitmap a(Bitmap image) {
		return image;
	}
}
