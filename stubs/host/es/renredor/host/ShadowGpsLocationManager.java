// Stand-in for the phone's location manager as an app sees it: Robolectric's own refuses the GpsStatus listener on
// every SDK after 30, while a phone refuses it only to apps that target an SDK after 30 (this one targets 22) and
// otherwise takes it; no satellite status is sent here, so the listener is not kept.
package es.renredor.host;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

@Implements(LocationManager.class)
public class ShadowGpsLocationManager extends ShadowLocationManager {
	static boolean blocked() {
		return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 30;
	}

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		return !blocked() || super.addGpsStatusListener(listener);
	}

	@Implementation
	@Override
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		if (blocked()) super.removeGpsStatusListener(listener);
	}
}
