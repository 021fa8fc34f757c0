/*
 * Removes the location service's GPS status listener and all its location update requests;
 * LocationService.stop posts it to the application's handler.
 */
package es.renredor.util;

class GpsStopTask implements Runnable {

    final LocationService service;

    GpsStopTask(final LocationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.locationManager.removeGpsStatusListener(this.service);
        this.service.locationManager.removeUpdates(this.service);
    }

}
