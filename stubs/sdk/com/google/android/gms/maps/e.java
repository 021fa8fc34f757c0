// Stand-in for Google Maps' GoogleMap.OnMyLocationChangeListener (obfuscated name e, as the app calls it).
package com.google.android.gms.maps;

import android.location.Location;

public interface e {
	/** onMyLocationChange */
	void a(Location location);
}
