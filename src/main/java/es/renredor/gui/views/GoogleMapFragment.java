/*
 * Google Maps fragment that shows game objects as markers and follows the player. Positions are
 * held in Web Mercator space and converted to latitude/longitude by toLatLng, which fills one
 * shared scratch array. onStart configures the map and registers this fragment as its location
 * listener. onResume redraws the markers and centres on the player, onPause stores the zoom level,
 * and clicks on the map-type buttons and the centre checkbox change both the map and the saved
 * Settings.
 */
package es.renredor.gui.views;

import android.location.Location;
import android.view.View;
import android.widget.CheckBox;

import com.pririlin.renredor.shared.mapping.MercatorProjection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.model.UserSession;
import es.renredor.util.ResourceMapper;

public class GoogleMapFragment
		extends
			com.google.android.gms.maps.MapFragment
		implements
            View.OnClickListener,
			com.google.android.gms.maps.GoogleMap.OnMyLocationChangeListener {
	/**
	 * Two-element buffer reused by every toLatLng call in this class. The LatLng built from it
	 * holds its own copies of the coordinates.
	 */
	private static final double[] scratchCoords = {0, 0};

	/**
	 * Add markers for all objects that could be visible to the player
	 */
	private final void refreshMarkers() {
		// Removes all earlier markers so that each refresh starts from an empty map.
		getMap().clear();

		final BaseGame game = RenredorApplication.getGame();

		// Walks the first game.objects.size entries of the backing array and skips null slots.
		// Without a game, nothing is added.
		for (int i = 0; game != null && i < game.objects.size; i++) {
			GameEntity object = game.objects.items[i];

			if (object != null) {
				// Only blocking objects get a marker, unless map hack is on in the user session,
				// in which case every object does.
				if (object.isBlocking() || UserSession.isMapHack()) {
					MarkerOptions markerOptions = new MarkerOptions()
							.position(toLatLng(object.getPosX(), object.getPosY(),
									scratchCoords))
							.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory
									.fromBitmap(ResourceMapper.getTileBitmap(object
											.getType())));

					getMap().addMarker(markerOptions);
				}
			}
		}
	}

	/**
	 * Centers the map on the player if enabled in the settings or if no
	 * location is given
	 */
	@Override
	public void onMyLocationChange(final Location newLocation) {
		// A null location, as passed by onResume, centres the map whatever the setting.
		if (Settings.getInstance().isCenterMapOnPlayer()
				|| newLocation == null) {
			BaseGame game = RenredorApplication.getGame();

			if (game != null) {
				com.google.android.gms.maps.GoogleMap map = getMap();

				if (map != null) {
					map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(toLatLng(game
							.getPlayer().getPosX(),
							game.getPlayer().getPosY(), scratchCoords),
							Settings.getInstance().getMapZoomLevel()));
				}
			}
		}
	}

	@Override
	public void onClick(final View clickedview) {
		// The chosen type is also stored in Settings, and onStart reads it back on the next start.
		if (clickedview.getId() == R.id.RadioButtonSatellite) {
			getMap().setMapType(2);
			Settings.getInstance().setMapType(2);
		} else if (clickedview.getId() == R.id.RadioButtonSimple) {
			getMap().setMapType(1);
			Settings.getInstance().setMapType(1);
		} else if (clickedview.getId() == R.id.CheckBoxCenterMapOnPlayer) {
			Settings.getInstance().setCenterMapOnPlayer(
					((CheckBox) clickedview).isChecked());
		}
	}

	/**
	 * Called when fragment is put in background
	 */
	@Override
	public void onPause() {
		super.onPause();

		// The camera zoom is truncated to an int, so 15.7 is saved as 15.
		Settings.getInstance().setMapZoomLevel((int) getMap().getCameraPosition().zoom);
	}

	/**
	 * Called when user navigates to this fragment
	 */
	@Override
	public void onResume() {
		super.onResume();

		refreshMarkers();
		onMyLocationChange(null);

		BaseGame game = RenredorApplication.getGame();

		// A player at tile 0,0 is taken as having no GPS fix yet.
		if (game != null
				&& game.getPlayer().getTileX() == 0
				&& game.getPlayer().getTileY() == 0) {
			RenredorApplication.showToast(R.string.gps_not_available);
		}
	}

	/**
	 * Called when this fragment is started, initializes the map
	 */
	@Override
	public void onStart() {
		super.onStart();
		
		getMap().a(false);
		getMap().setMyLocationEnabled(true);
		getMap().setMapType(Settings.getInstance().getMapType());
		getMap().setOnMyLocationChangeListener(this);
	}

	/**
	 * Converts a point in WebMercator space to LatLng value provided by Google
	 * Maps
	 */
	public static final LatLng toLatLng(final double mercatorX,
			final double mercatorY, final double[] scratch) {
		MercatorProjection.mercatorToLatLon(mercatorX, mercatorY, scratch);

		// The projection leaves longitude in scratch[0] and latitude in scratch[1], so the two are
		// swapped here to match LatLng's latitude-first order.
		return new LatLng(scratch[1], scratch[0]);
	}
}
