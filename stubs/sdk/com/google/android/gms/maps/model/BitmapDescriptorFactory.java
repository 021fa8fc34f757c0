// Stand-in for Google Maps' BitmapDescriptorFactory: a descriptor is the bitmap itself.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	public static Bitmap fromBitmap(Bitmap image) {
		return image;
	}
}
