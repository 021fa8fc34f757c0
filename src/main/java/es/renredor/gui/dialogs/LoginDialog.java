/*
 * Reflects the connection state in a progress dialog. Each refresh sets the title, bar and message
 * for that state and shows the dialog if it is hidden, or dismisses it once logged in. Cancelling
 * the dialog disconnects.
 */
package es.renredor.gui.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import es.renredor.R;
import es.renredor.RenredorApplication;

public class LoginDialog extends ProgressDialog implements DialogInterface.OnCancelListener {
	
	public LoginDialog(Context context){
		super(context);
		this.setTitle(R.string.login);
        this.setOnCancelListener(this);
	}
	
	/**
	 * Call after each connection state change; the bar values (5 waiting, 10 connecting, 20
	 * logging out, 30 logging in) are out of the maximum of 100 set in ProgressDialog.
	 */
	public void refresh(){
		switch (RenredorApplication.getConnection().getConnectionState()) {
		case CONNECTING:
			this.setTitle(R.string.login);
	        this.setProgress(10);
	        this.setText(getContext().getString(R.string.connecting));
	        if (!this.isShowing()) this.show();
			break;
		case LOGGING_IN:
			this.setTitle(R.string.login);
	        this.setProgress(30);
	        this.setText(getContext().getString(R.string.logging_in));
	        if (!this.isShowing()) this.show();
			break;
		case LOGGED_IN:
			this.dismiss();
			break;
		case LOGGING_OUT:
			this.setProgress(20);
			this.setTitle(R.string.logout);
            this.setText("logging out");
            if (!this.isShowing()) this.show();
			break;
		case WAITING_FOR_INET:
			this.setTitle(R.string.login);
	        this.setProgress(5);
	        this.setText(getContext().getString(R.string.waiting_for_internet_connection));
	        if (!this.isShowing()) this.show();
			break;
		// Any state not listed closes the dialog, the same as LOGGED_IN.
		default:
			this.dismiss();
			break;
		}
	}
	
	/**
	 * ProgressDialog turns off back-key and outside-touch cancelling, so this runs only when
	 * cancel() is called on the dialog.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		RenredorApplication.getConnection().disconnect();
	}	
}
