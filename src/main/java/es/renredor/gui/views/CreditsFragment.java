/*
 * Shows the credits screen with the app version and three image buttons, each opening a fixed
 * address through an ACTION_VIEW intent. The fragment is its own click listener. onCreateView
 * stores the buttons in fields before attaching the listener, and onClick tells them apart by
 * comparing the clicked view with those fields.
 */
package es.renredor.gui.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.util.Constants.VIEW_ID;

/**
 * The Class CreditsFragment.
 */
public class CreditsFragment extends BaseFragment implements OnClickListener {
	
	/** The twitter button. */
	private ImageButton twitterButton;
	
	/** The facebook button. */
	private ImageButton facebookButton;
	
	/** The google play button. */
	private ImageButton googlePlayButton;

	@Override
	public int getTitleRes() {
		return R.string.credits;
	}

	@Override
	public VIEW_ID getViewId() {
		return VIEW_ID.CREDITS;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Matching is against the stored fields, so only buttons from the latest onCreateView are
		// recognised; any other view falls through and starts nothing.
		if (v.equals(this.twitterButton)) {
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://twitter.com/examplegame")));
		} else if (v.equals(this.facebookButton)) {
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://facebook.com/examplegame")));
		} else if (v.equals(this.googlePlayButton)) {
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.example.game")));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.activity_credits, null);
		// The message line shows only when arguments exist and carry ARGUMENT_GAME_OVER as true.
		// With no arguments or a false flag, it is removed from the layout.
		if (getArguments() != null && getArguments().getBoolean("ARGUMENT_GAME_OVER")) {
			view.findViewById(R.id.TextViewMessage).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.TextViewMessage).setVisibility(View.GONE);
		}
		// The version text is the version name, a dot, then the package's versionCode. If the
		// package lookup throws, the code part stays "?", so the text still appears as the name
		// followed by ".?".
		String versionCode = "?";
		try {
			Context context = getActivity();
			versionCode = new StringBuilder(String.valueOf(context.getPackageManager().getPackageInfo(
					context.getApplicationInfo().packageName, 0).versionCode)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) view.findViewById(R.id.textViewVersion)).setText(new StringBuilder(String.valueOf(RenredorApplication.getVersionName())).append(".")
				.append(versionCode).toString());

		this.twitterButton = (ImageButton) view.findViewById(R.id.imageButtonTwitter);
		this.facebookButton = (ImageButton) view.findViewById(R.id.imageButtonFacebook);
		this.googlePlayButton = (ImageButton) view.findViewById(R.id.imageButtonGooglePlay);

		this.twitterButton.setOnClickListener(this);
		this.facebookButton.setOnClickListener(this);
		this.googlePlayButton.setOnClickListener(this);

		return view;
	}

}
