/*
 * Login screen that fills the username and password from Settings, loads news in the background,
 * and writes the fields and mode choice back to Settings on almost every interaction. The login
 * button, Enter in the password field, or confirming the guest hint lead to startGame. startGame
 * checks the GPS prerequisites, creates the game type matching the mode, sets up the session,
 * connects, and shows the loading view. The arena radio button is hidden, but its checked state is
 * still copied into BaseGame.debug, which selects the scenario game.
 */
package es.renredor.gui.views;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.MainGame;
import es.renredor.game.ScenarioGame;
import es.renredor.game.ViewportGame;
import es.renredor.gui.dialogs.FrameDialog;
import es.renredor.model.UserSession;
import es.renredor.util.Constants.VIEW_ID;
import es.renredor.util.SoundManager;
import es.renredor.util.rss.RssItem;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginFragment extends BaseFragment implements OnClickListener, OnKeyListener, OnCheckedChangeListener {

	@Override
	public String getName() {
		return "login";
	}
	
	private EditText usernameField, passwordField;
	TextView newsView;
    private RadioButton arenaButton;
	private RadioButton gpsButton;


	@Override
	public int getTitleRes() {
		return R.string.login;
	}
	
	@Override
	public boolean canGoBack() {
		return false;
	}
	
	@Override
	public void goToStartScreen() {
		// Going back to the start screen from login exits the application.
		RenredorApplication.exit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = View.inflate(this.getActivity(), R.layout.activity_login, null);
		
		result.findViewById(R.id.main_login).setOnClickListener(this);
		result.findViewById(R.id.buttonPlayAsGuest).setOnClickListener(this);
		// Focus goes to the login button rather than a text field, which together with the
		// hidden-keyboard mode set in onStart keeps the keyboard closed on arrival.
		result.findViewById(R.id.main_login).requestFocus();
		result.findViewById(R.id.buttonRegister).setOnClickListener(this);
		newsView = (TextView)result.findViewById(R.id.textViewNews);
		newsView.setOnClickListener(this);
		newsView.setMovementMethod(LinkMovementMethod.getInstance());
		// Shows the description of the current news item, with clickable links; when there is no
		// news the text is cleared.
		newsView.setText(RenredorApplication.currentNews != null ? RenredorApplication.currentNews.getSpannedDescription() : null);
		usernameField = (EditText) result.findViewById(R.id.username);
		usernameField.setText(Settings.getInstance().getUsername());
		usernameField.setOnKeyListener(this);
		passwordField = (EditText) result.findViewById(R.id.password);
		passwordField.setText(Settings.getInstance().getPassword());
		passwordField.setOnKeyListener(this);
		
		arenaButton = (RadioButton)result.findViewById(R.id.radioButtonArena);
		arenaButton.setOnCheckedChangeListener(this);
		// Hidden from the user, yet saveSettings still copies its checked state into
		// BaseGame.debug.
		arenaButton.setVisibility(View.GONE);
		
		gpsButton = (RadioButton)result.findViewById(R.id.RadioButtonGPS);
		gpsButton.setOnCheckedChangeListener(this);
		return result;
	}

	@Override
	public VIEW_ID getViewId() {
		return VIEW_ID.LOGIN;
	}

	@Override
	public void onStart() {
		super.onStart();
        loadNews();
        
        // The GPS radio reflects the saved mode, and its icon shows whether GPS is currently
        // enabled on the device.
        gpsButton.setChecked(Settings.getInstance().isGpsMode());
        if (RenredorApplication.getLocationService().isGpsEnabled()) {
        	gpsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_online, 0);
        } else {
        	gpsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_offline, 0);
        }
        
        SoundManager.getInstance().playMusic(R.raw.menu_sound_22_64_m);
        
        // Keeps the soft keyboard hidden whenever the login window is shown.
        this.getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        if (RenredorApplication.getLocationService().isGpsEnabled()) {
        	gpsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_online, 0);
        } else {
        	gpsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_offline, 0);
        }
	}

	@Override
	public void onPause() {
		// Saving on pause keeps typed credentials and mode when the screen is left.
		super.onPause();
		//Save preferences
		this.saveSettings();
	}
	
	private final void loadNews() {
		ArrayList<RssItem> messages = new ArrayList<RssItem>();
		// Starts the news task with an empty list and no URLs; the task receives this fragment to
		// deliver its result.
		new NewsTickerTask(this, messages).execute(new URL[0]);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//Save preferences
		this.saveSettings();
	}
	
	@Override
	public void onClick(View v) {
        if (RenredorApplication.DEBUG) Log.d("ActivityStack", this.getClass().getSimpleName() + ".onClick()");
        // Settings are saved before dispatching, so startGame reads the current mode and username.
        this.saveSettings();
        switch (v.getId()) {
        	case R.id.main_login:
				EditText usernameField = (EditText) getView().findViewById(R.id.username);
				// Only a nonblank username is required; the password may be empty.
				if (usernameField.getText().toString().trim().length() > 0) {
		            this.startGame(false);		        	
				} else {
		        	RenredorApplication.showToast(R.string.msg_please_enter_your_account_data);
				}
	            break;
        	case R.id.buttonPlayAsGuest:
        		// In GPS mode a guest gets a dialog saying an account is needed; otherwise a hint
        		// dialog is shown that can continue as guest.
        		if (Settings.getInstance().isGpsMode()){
        			RenredorApplication.showDialog(R.string.hint, R.string.msg_account_needed);
        		} else {
	        		FrameDialog dialog = new QuiverFullDialog(this, this.getActivity(), R.string.hint, null, this.getString(R.string.msg_play_as_guest_hint));
	        		dialog.show();
        		}
        		break;
        	case R.id.buttonRegister:
        		RenredorApplication.showView(VIEW_ID.WEB_REG, null);
        		break;

        	default:
        		break;
        }
	}

	void startGame(boolean guest) {
        Map<String,String> eventDetails = new HashMap<String,String>();
        
        // The analytics event records the mode: Arena when debug is set, otherwise GPS or Couch.
        eventDetails.put("Modus", BaseGame.debug ? "Arena" : Settings.getInstance().isGpsMode() ? "GPS" : "Couch" );
        FlurryAgent.logEvent("flurryLogInStart",eventDetails);

        if (Settings.getInstance().isGpsMode()) {
        	// GPS checks run in order: no GPS provider gives an error, enabled mock locations ask
        	// to disable them, and GPS switched off opens the settings dialog. Each case returns
        	// before any game is created.
        	if (!RenredorApplication.getLocationService().hasGpsProvider()) {
        		RenredorApplication.showDialog(R.string.error, R.string.no_gps_contact_support);
        		return;
        	} else if (RenredorApplication.getLocationService().isMockLocationEnabled()) {
				RenredorApplication.showDialog(this.getActivity().getString(R.string.gps), this.getActivity().getString(R.string.disbale_mock_locations));
				return;
			}
        	else if (!RenredorApplication.getLocationService().isGpsEnabled()) {
            	LocationSettingsDialog dialog = new LocationSettingsDialog(this, this.getActivity(), this.getActivity().getString(R.string.activate_your_gps));
            	dialog.show();
            	return;
            }
        	RenredorApplication.getLocationService().start(true);
        }
        
        // Debug takes precedence over GPS mode when choosing the game type.
        if (BaseGame.debug) {
        	RenredorApplication.setGame(new ScenarioGame());
        } 
        else if (Settings.getInstance().isGpsMode()) RenredorApplication.setGame(new ViewportGame());
        else  {
        	RenredorApplication.setGame(new MainGame());
        }
        
    	UserSession.setGuest(guest);
        // Guests all get the fixed name "guest#".
        UserSession.setName(guest ? "guest#" : Settings.getInstance().getUsername());
                
        // The game and session are set up before connect() is called.
        RenredorApplication.getConnection().connect();
        
        Bundle arguments = new Bundle();
        // In GPS mode the loading screen shows the GPS tutorial text, passed under the key
        // LoadingFragment reads.
        if (Settings.getInstance().isGpsMode()) {
			arguments.putInt("KEY_LOADING_TEXT_RES_IS", R.string.gps_tutorial);
        }
        RenredorApplication.showView(VIEW_ID.LOADING, arguments);
	}
	
	private final void saveSettings() {
        // Needs the view, since the fields are read through getView(). A server suffix is stripped
        // from the username and selects the host: "hero@s2" leaves "hero" in the field and picks
        // the second server, and "@s1" picks the first. If both suffixes appear, @s2 wins. The
        // trimmed values, mode and debug flag are then saved.
        String user = ((EditText)getView().findViewById(R.id.username)).getText().toString().trim();
		if (user.contains("@s1") || user.contains("@s2")) {
            ((EditText)getView().findViewById(R.id.username)).setText(user.split("@")[0]);
			if (user.contains("@s2")) {
				Settings.getInstance().setHost("s2.game.example");
			} else {
				Settings.getInstance().setHost("s1.game.example");
			}
        }  
			
		Settings.getInstance().setUsername(((EditText)getView().findViewById(R.id.username)).getText().toString().trim());
		Settings.getInstance().setPassword(((EditText)getView().findViewById(R.id.password)).getText().toString().trim());
		Settings.getInstance().setGpsMode(gpsButton.isChecked());
		BaseGame.debug = arenaButton.isChecked();
		Settings.getInstance().save();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Saves on every key event, including key-up, so typed text is persisted as it changes.
		this.saveSettings();
		// Enter is consumed on both key-down and key-up, but only key-down acts: in the username
		// field it moves focus to the password, and in the password field it starts the game.
		// Other keys return false so the field handles them normally.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (v.equals(this.usernameField)) {
					this.passwordField.requestFocus();
				} else if (v.equals(this.passwordField)) {
		        	this.startGame(false);
				}
			}
			return true;
		}
		return false;
	}
	
	@Override
	public boolean retainsState() {
		return false;
	}
}
