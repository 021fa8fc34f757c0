/*
 * A Runnable whose run only asks the application to refresh its views.
 */
package es.renredor.net;

import es.renredor.RenredorApplication;

class NetTaskRunnable implements Runnable {
    @Override
    public void run() {
        RenredorApplication.refreshViews();
    }
}
