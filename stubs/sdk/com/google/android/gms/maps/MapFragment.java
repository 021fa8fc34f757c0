// Stand-in for Google Maps' MapFragment: shows what its one map holds, as text,
// and, with the map's location layer on, hands the device's GPS fixes to the map's location listener.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment implements LocationListener {
	private final GoogleMap map = new GoogleMap();

	/** Never null. */
	public final GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map.view = new TextView(getActivity());
		map.view.setBackgroundColor(Color.rgb(170, 210, 160));
		map.show();
		return map.view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (map.myLocation) {
			locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		locationManager().removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		if (map.locationListener != null) {
			map.locationListener.onMyLocationChange(location);
		}
	}

	private LocationManager locationManager() {
		return (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
	}
}
