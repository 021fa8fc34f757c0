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
			com.google.android.gms.maps.f
		implements
            View.OnClickListener,
			com.google.android.gms.maps.e {
	/**
	 * Shared buffer reused by every toLatLng call. Each result is copied into a new LatLng before
	 * the next call overwrites the buffer.
	 */
	private static final double[] scratchCoords = {0, 0};

	/**
	 * Add markers for all objects that could be visible to the player
	 */
	private final void refreshMarkers() {
		b().c();

		final BaseGame game = RenredorApplication.getGame();

		// Only indices below game.objects.size are read. Null entries in that range are skipped.
		for (int i = 0; game != null && i < game.objects.size; i++) {
			GameEntity object = game.objects.items[i];

			if (object != null) {
				if (object.isBlocking() || UserSession.isMuted()) {
					MarkerOptions markerOptions = new MarkerOptions()
							.a(toLatLng(object.getPosX(), object.getPosY(),
									scratchCoords))
							.a(com.google.android.gms.maps.model.b
									.a(ResourceMapper.getTileBitmap(object
											.getType())));

					b().a(markerOptions);
				}
			}
		}
	}

	/**
	 * Centers the map on the player if enabled in the settings or if no
	 * location is given
	 */
	@Override
	public void a(final Location newLocation) {
		// A null location always recenters on the player, whatever the setting. onResume relies on
		// this to center the map when the screen opens.
		if (Settings.getInstance().isCenterMapOnPlayer()
				|| newLocation == null) {
			BaseGame game = RenredorApplication.getGame();

			if (game != null) {
				com.google.android.gms.maps.c map = b();

				if (map != null) {
					map.a(com.google.android.gms.maps.b.a(toLatLng(game
							.getPlayer().getPosX(),
							game.getPlayer().getPosY(), scratchCoords),
							Settings.getInstance().getMapZoomLevel()));
				}
			}
		}
	}

	@Override
	public void onClick(final View clickedview) {
		// Map types 1 and 2 are persisted so onStart reapplies them. MapViewFragment checks the
		// satellite button when the stored value is 2.
		if (clickedview.getId() == R.id.RadioButtonSatellite) {
			b().a(2);
			Settings.getInstance().setMapType(2);
		} else if (clickedview.getId() == R.id.RadioButtonSimple) {
			b().a(1);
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

		Settings.getInstance().setMapZoomLevel((int) b().b().b);
	}

	/**
	 * Called when user navigates to this fragment
	 */
	@Override
	public void onResume() {
		super.onResume();

		refreshMarkers();
		// Null forces centering on the player even when following is switched off.
		a(null);

		BaseGame game = RenredorApplication.getGame();

		// A player still at tile 0,0 is treated as having no GPS position yet.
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
		
		b().a(false);
		b().b(true);
		b().a(Settings.getInstance().getMapType());
		b().a(this);
	}

	/**
	 * Converts a point in WebMercator space to LatLng value provided by Google
	 * Maps
	 */
	public static final LatLng toLatLng(final double mercatorX,
			final double mercatorY, final double[] scratch) {
		MercatorProjection.mercatorToLatLon(mercatorX, mercatorY, scratch);

		// The projection leaves longitude in scratch[0] and latitude in scratch[1], so they are
		// swapped when building the LatLng.
		return new LatLng(scratch[1], scratch[0]);
	}
}
