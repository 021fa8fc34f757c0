/*
 * Loading screen with a progress bar, optional explanatory text and, for users who are not signed
 * in, a banner ad. Messages with what == 6 move the bar, using arg1 as progress and arg2 as
 * maximum. Once progress reaches the maximum, the continue button is enabled and the title changes
 * to "ready". Pressing continue shows the game view. Back navigation is refused, and the
 * start-screen action goes to the logout view.
 */
package es.renredor.gui.views;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.model.UserSession;
import es.renredor.util.Constants.VIEW_ID;

public class LoadingFragment extends BaseFragment implements OnClickListener, TapjoyDisplayAdNotifier {

	@Override
	public String getName() {
		return "loading";
	}
	
	private ProgressBar progressBar;
	private TextView loadingText;
	private ViewGroup adContainer;
	private Button continueButton;
	@Override
	public void handleMessage(Message msg) {
		// Other message types are ignored. msg is dereferenced here, so callers must pass a real
		// message.
		if (this.isAdded() && msg.what == 6) {
			if (this.progressBar != null) {
				this.progressBar.setMax(msg.arg2);
				this.progressBar.setProgress(msg.arg1);
			}
			// Example: arg1 = 5 and arg2 = 5 enables continue, while 4/5 does not. The arg2 > 0
			// guard keeps a 0/0 message from enabling it.
			if (msg.arg1 >= msg.arg2 && msg.arg2 > 0) {
				this.continueButton.setEnabled(true);
				this.continueButton.setTextColor(this.getResources().getColor(R.color.form_text));
				RenredorApplication.setScreenTitle(R.string.ready);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = View.inflate(this.getActivity(), R.layout.activity_loading_game, null);
		
		this.progressBar = (ProgressBar) result.findViewById(R.id.progressBarLoadingGame);
		this.loadingText = (TextView) result.findViewById(R.id.textViewLoadingScreen);
		
		this.adContainer = (ViewGroup) result.findViewById(R.id.linearLayoutAd);
		this.continueButton = (Button) result.findViewById(R.id.buttonContinue);
		// Continue starts disabled and grey, so the player can't enter the game before loading
		// completes.
		this.continueButton.setEnabled(false);
		this.continueButton.setTextColor(Color.GRAY);
		this.continueButton.setOnClickListener(this);
        
        // The argument holds a string resource id, such as the GPS tutorial text that
        // LoginFragment.startGame passes.
        if (this.getArguments() != null && this.getArguments().containsKey("KEY_LOADING_TEXT_RES_IS")) {
        	this.loadingText.setText(this.getArguments().getInt("KEY_LOADING_TEXT_RES_IS"));
        	this.loadingText.setVisibility(View.VISIBLE);
        } else {
    		this.loadingText.setVisibility(View.GONE);
        }
        
        // Only unauthenticated users request a banner. The ad arrives later through
        // getDisplayAdResponse, with this fragment as the callback.
        if (UserSession.isAuthenticated()) {
        	this.adContainer.setVisibility(View.GONE);
    	} else {
    		this.adContainer.setVisibility(View.VISIBLE);
    		TapjoyConnect.getTapjoyConnectInstance().setDisplayAdSize(RenredorApplication.getDisplayAdSize());
    		TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(this.getActivity(), this);
    	}
        return result;
	}
	
	@Override
	public int getTitleRes() {
		return R.string.loading;
	}

	@Override
	public boolean canGoBack() {
		return false;
	}
	
	@Override
	public void goToStartScreen() {
		// Leaving the loading screen goes through the logout view rather than straight to a start
		// screen.
		RenredorApplication.showView(VIEW_ID.LOGOUT, new Bundle());
	}
	
	@Override
	public boolean isInteractive() {
		return false;
	}

	/**
	 * The loading screen shows its own banner.
	 */
	@Override
	public boolean showsAds() {
		return false;
	}

	//TapJoy
	@Override
	public void getDisplayAdResponse(View view) {
		if (RenredorApplication.DEBUG) Log.d("TAP_JOY", ".getDisplayAdResponse()");
		// Clears any earlier ad so the container holds only the latest one.
		this.adContainer.removeAllViews();
		this.adContainer.addView(view);
	}

	@Override
	public void getDisplayAdResponseFailed(String error) {
		if (RenredorApplication.DEBUG) Log.i("TAP_JOY", ".getDisplayAdResponseFailed() " + error);
	}
	
	@Override
	public int getGravity() {
		return Gravity.CENTER;
	}

	@Override
	public VIEW_ID getViewId() {
		return VIEW_ID.LOADING;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonContinue:
				// The game view is shown without arguments.
				RenredorApplication.showView(VIEW_ID.GAME, null);
				break;
			default:
				break;
		}		
	}
}
