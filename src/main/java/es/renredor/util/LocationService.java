/*
 * Bridges Android location hardware to the game: start and stop post GpsStartTask and GpsStopTask
 * to the application's handler, and those tasks register or unregister this object as listener.
 * Satellite status events refresh the static satellite counters. Each accepted fix is projected to
 * Mercator x/y in the shared coordinates array and, in a viewport game without click-to-move,
 * passed to ClientMessages.sendMove as a move from the player's tile position. Status events stop
 * tracking once GPS mode is off in the settings, and vibration is gated by the vibrate setting.
 */
package es.renredor.util;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.util.Log;

import com.pririlin.renredor.shared.mapping.MercatorProjection;
import com.pririlin.renredor.shared.util.Geometry;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.ViewportGame;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.model.UserSession;
import es.renredor.net.ClientMessages;

public class LocationService extends PhoneStateListener implements GpsStatus.Listener, LocationListener {

    private final Vibrator vibrator;
    /**
     * Package-visible so the start and stop tasks can register this listener; null when the system
     * returns no location service, which stop, hasGpsProvider and getLastLocation check.
     */
    final LocationManager locationManager;
    /**
     * Projected point of the latest accepted fix, index 0 x and index 1 y, overwritten in place on
     * each fix.
     */
    public final double[] coordinates = new double[2];
    private GpsStatus gpsStatus;

    /**
     * Static, so the counts are shared by all instances; both are reset and recounted on every
     * satellite status event.
     */
    public static int satelliteCount = 0;
    public static int fixedSatelliteCount = 0;

    public LocationService(final Context context) {
        if (RenredorApplication.DEBUG) {
            Log.v("ServiceManager", "ServiceManager() ");
        }
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void vibrate(final int milliSeconds) {
        if (RenredorApplication.DEBUG) {
            Log.v("ServiceManager", ".vibrate()");
        }
        // Does nothing when the user has turned vibration off.
        if (Settings.getInstance().isVibrate()) {
            this.vibrator.vibrate(milliSeconds);
        }
    }

    public void start(final boolean fast) {
        if (RenredorApplication.DEBUG) {
            Log.v("ServiceManager", ".start() =============================================================================== ");
        }
        // Registration happens later on the handler's thread; the flag picks the update rate used
        // there.
        RenredorApplication.getHandler().post(new GpsStartTask(this, fast));
    }

    public boolean isMockLocationEnabled() {
        // True only when the secure setting string equals exactly "1"; a missing setting gives
        // false.
        return "1".equals(android.provider.Settings.Secure.getString(RenredorApplication.getContext().getContentResolver(), android.provider.Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    public boolean hasGpsProvider() {
        // False when there is no location manager, when it reports no GPS provider, or when the
        // lookup throws.
        boolean hasProvider = false;
        if (this.locationManager != null) {
            try {
                // May throw IllegalArgumentException
                final LocationProvider p = this.locationManager.getProvider(LocationManager.GPS_PROVIDER);
                if (p != null) {
                    hasProvider = true;
                }
            } catch (IllegalArgumentException e) {
                // ignore
            }
        }
        return hasProvider;
    }

    public boolean isGpsEnabled() {
        // hasGpsProvider runs first, so the manager is non-null before isProviderEnabled is
        // called.
        return (hasGpsProvider() && this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    public boolean stop() {
        if (RenredorApplication.DEBUG) {
            Log.v("ServiceManager", ".stop() =============================================================================== ");
        }
        boolean success = false;
        if (this.locationManager != null) {
            RenredorApplication.getHandler().post(new GpsStopTask(this));
            // True means only that removal was queued; the listeners stay registered until the
            // handler runs the task.
            success = true;
        }
        return success;
    }

    public Location getLastLocation() {
        if (this.locationManager == null) {
            return null;
        }
        // Reads only the GPS provider's cached fix, so this can be null even when the network
        // provider has one.
        return this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onGpsStatusChanged(final int event) {
        if (RenredorApplication.DEBUG) {
            Log.v("ServiceManager", ".onGpsStatusChanged() " + event);
        }

        // Any status event arriving after GPS mode was switched off in the settings unregisters
        // everything instead of being handled.
        if (!Settings.getInstance().isGpsMode()) {
            stop();
            return;
        }
        if (this.locationManager == null) {
            return;
        }

        switch (event) {
            case GpsStatus.GPS_EVENT_STARTED:
                if (RenredorApplication.DEBUG) {
                    RenredorApplication.showToast("D: GPS_EVENT_STARTED");
                }
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                if (RenredorApplication.DEBUG) {
                    RenredorApplication.showToast("D: GPS_EVENT_STOPPED");
                }
                break;
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                if (RenredorApplication.DEBUG) {
                    RenredorApplication.showToast("D: GPS_EVENT_FIRST_FIX");
                }
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                // Passing the previous status object lets the manager refill it; the first call
                // passes null and gets a new one.
                this.gpsStatus = this.locationManager.getGpsStatus(this.gpsStatus);
                // Counts restart from zero on each event, e.g. 9 satellites in view with 6 used in
                // the fix leave 9 and 6.
                satelliteCount = 0;
                fixedSatelliteCount = 0;
                for (final GpsSatellite satellite : this.gpsStatus.getSatellites()) {
                    satelliteCount++;
                    if (satellite.usedInFix()) {
                        fixedSatelliteCount++;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        if (RenredorApplication.DEBUG) {
            Log.d("ServiceManager", ".onLocationChanged() lat/long: " + location.getLatitude() + "/" + location.getLongitude() + " speed:" + location.getSpeed());
            Log.d("ServiceManager", "-> Provider: " + location.getProvider());
        }

        // In release builds a fix is dropped with a toast while mock locations are allowed,
        // leaving the coordinates unchanged; debug builds accept it.
        if (isMockLocationEnabled() && !RenredorApplication.DEBUG) {
            RenredorApplication.showToast(R.string.disbale_mock_locations);
            return;
        }

        // Writes the projected point into the shared array rather than allocating a new one.
        MercatorProjection.latLonToMercator(location.getLatitude(), location.getLongitude(), this.coordinates);

        if (RenredorApplication.DEBUG) {
            Log.d("ServiceManager", "-> x/y: " + (int) this.coordinates[0] + "/" + (int) this.coordinates[1]);
        }
        final BaseGame game = RenredorApplication.getGame();
        // A move is sent only in a ViewportGame, outside click-to-move, when a player exists.
        if ((game instanceof ViewportGame) && !UserSession.isClickToMove()) {
            final PlayerCharacter player = game.getPlayer();
            if (player != null) {
                // Distance from the player's current tile position to the new projected point;
                // both ends and this distance go into the move message.
                final float distanceCM = (float) Geometry.distance(player.getTileX(), player.getTileY(), this.coordinates[0], this.coordinates[1]);
                if (RenredorApplication.DEBUG) {
                    Log.i("ServiceManager", "-> distanceCM: " + distanceCM);
                }
                ClientMessages.sendMove(player.getId(), player.getTileX(), player.getTileY(), this.coordinates[0], this.coordinates[1], distanceCM);
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (RenredorApplication.DEBUG) {
            Log.i("ServiceManager", ".onProviderDisabled() " + provider);
        }
        // Shown for any disabled provider, network as well as GPS, because both are registered.
        RenredorApplication.showToast(R.string.gps_not_available);
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (RenredorApplication.DEBUG) {
            Log.i("ServiceManager", ".onProviderEnabled() " + provider);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Status changes are only logged in debug builds; tracking carries on regardless.
        switch (status) {
            case LocationProvider.AVAILABLE:
                if (RenredorApplication.DEBUG) {
                    Log.i("ServiceManager", provider + ".onStatusChanged(): available");
                }
                break;
            case LocationProvider.OUT_OF_SERVICE:
                if (RenredorApplication.DEBUG) {
                    Log.w("ServiceManager", provider + ".onStatusChanged(): out of service");
                }
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                if (RenredorApplication.DEBUG) {
                    Log.w("ServiceManager", provider + ".onStatusChanged(): temp unavailable");
                }
                break;
            default:
                if (RenredorApplication.DEBUG) {
                    Log.w("ServiceManager", provider + ".onStatusChanged() undefined");
                }
        }
    }
}
