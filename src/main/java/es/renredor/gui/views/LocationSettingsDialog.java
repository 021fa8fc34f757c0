/*
 * Confirm dialog opened from the login fragment that, on confirm, opens the system location
 * settings screen through that fragment and then closes itself.
 */
package es.renredor.gui.views;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import es.renredor.gui.dialogs.FrameDialog;

class LocationSettingsDialog extends FrameDialog {

	final LoginFragment owner;

	LocationSettingsDialog(final LoginFragment owner, final Context context, String text) {
		super(context, text);
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		// The intent is started from the owning fragment, so the fragment must still be attached
		// when the user confirms.
		owner.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		dismiss();
	}
}
