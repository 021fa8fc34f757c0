/*
 * Registers the location service as GPS status listener and for location updates from both the GPS
 * and network providers, on the thread of the handler this task is posted to.
 */
package es.renredor.util;

import android.location.LocationManager;
import android.util.Log;

import es.renredor.RenredorApplication;

class GpsStartTask implements Runnable {

    final LocationService service;

    private final boolean fast;

    GpsStartTask(final LocationService service, final boolean fast) {
        this.service = service;
        this.fast = fast;
    }

    @Override
    public void run() {
        try {
            this.service.locationManager.addGpsStatusListener(this.service);
            // Fast mode asks for fixes at most every 3000 ms and 10 m of movement; otherwise 0 ms
            // and 3 m. An exception here also skips the network request on the next line.
            this.service.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, this.fast ? 3000 : 0, this.fast ? 10 : 3, this.service);
            this.service.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, this.fast ? 3000 : 0, this.fast ? 10 : 3, this.service);
        } catch (final IllegalArgumentException e) {
            if (RenredorApplication.DEBUG) {
                Log.e("ServiceManager", ".requestLocationUpdates() " + e.getLocalizedMessage());
            }

        }
    }

}
