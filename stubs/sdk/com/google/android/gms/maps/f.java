// Stand-in for Google Maps' MapFragment (obfuscated name f, as the app calls it): shows a plain view and holds one map.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class f extends Fragment {
	private final c map = new c();

	/** The map (getMap); never null. */
	public final c b() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(Color.rgb(170, 210, 160));
		return view;
	}
}
