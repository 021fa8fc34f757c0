package es.renredor.util;

/**
 * Undoes GpsStartTask. removeUpdates detaches the listener from every provider at once.
 */
class GpsStopTask implements Runnable {

    final LocationService outer;

    GpsStopTask(final LocationService outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.locationManager.removeGpsStatusListener(this.outer);
        this.outer.locationManager.removeUpdates(this.outer);
    }

}
