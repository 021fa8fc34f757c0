/*
 * Map screen that hosts a GoogleMapFragment inside its layout. onCreateView creates the map
 * fragment, sets the satellite button and centre checkbox from Settings, and routes their clicks,
 * along with the simple-map button's, to the map fragment. onStart then places that fragment in
 * the linearLayoutGoogleMap container.
 */
package es.renredor.gui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import es.renredor.R;
import es.renredor.core.Settings;
import es.renredor.util.Constants;

public class MapViewFragment
		extends
			BaseFragment {
	private GoogleMapFragment mapFragment;
    
	@Override
	public String getName() {
		return "map";
	}

	@Override
	public Constants.VIEW_ID getViewId() {
		return Constants.VIEW_ID.MAP;
	}

	@Override
	public int getTitleRes() {
		return R.string.map;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// A new map fragment is made on each view creation, so the listeners and the transaction
		// in onStart refer to the same instance.
		mapFragment = new GoogleMapFragment();
		
		View contentView = View.inflate(getActivity(), R.layout.activity_googlemap, null);

		RadioButton radioButtonSatellite = (RadioButton) contentView.findViewById(R.id.RadioButtonSatellite);
		radioButtonSatellite.setChecked(Settings.getInstance().getMapType() == 2);
		radioButtonSatellite.setOnClickListener(mapFragment);
        
        contentView.findViewById(R.id.RadioButtonSimple).setOnClickListener(mapFragment);
        
        CheckBox cb = (CheckBox) contentView.findViewById(R.id.CheckBoxCenterMapOnPlayer);
        cb.setChecked(Settings.getInstance().isCenterMapOnPlayer());
        cb.setOnClickListener(mapFragment);

		return contentView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// commitAllowingStateLoss does not throw if the activity has already saved its state, but
		// this transaction may then be lost on restore.
		getActivity().getFragmentManager().beginTransaction()
				.replace(R.id.linearLayoutGoogleMap, mapFragment)
				.commitAllowingStateLoss();
	}
}
