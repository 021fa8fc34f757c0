/*
 * Runnable that swaps the activity's central screen and the chrome around it, reading and writing
 * the activity's fields directly. A null screen removes the current screen's fragment and hides
 * the background. Otherwise the new screen's fragment gets its arguments, replaces the one in the
 * center layout and becomes currentScreen. The title bar, menu bar and ad area are then shown or
 * hidden to match what that screen asks for.
 */
package es.renredor.gui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapjoy.TapjoyConnect;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.gui.views.Screen;
import es.renredor.model.UserSession;
import es.renredor.util.ViewUtils;

class FragmentSwapTask implements Runnable {
//- Fields ---------------------------------------------------------------------------------------
    final RenredorActivity activity;
	private final Screen contentView;
	private final Bundle arguments;
//- Constructors ---------------------------------------------------------------------------------
	FragmentSwapTask(final RenredorActivity activity, final Screen view, final Bundle bundle) {
		this.activity = activity;
		this.contentView = view;
		this.arguments = bundle;
	}
//- Callbacks ------------------------------------------------------------------------------------
	@Override
	public void run() {
		if (contentView == null) {
			//Drop Fragment 
    		activity.backgroundTexture.setVisibility(View.GONE);
    		// Needs activity.currentScreen to be set by an earlier swap; commitAllowingStateLoss
    		// lets the removal run even after the activity state has been saved, where a plain
    		// commit would throw.
    		activity.getFragmentManager().beginTransaction().remove(activity.currentScreen.getFragment()).commitAllowingStateLoss();
		}
		else {
			// Arguments are attached before the fragment is handed to the transaction below.
			contentView.getFragment().setArguments(arguments);
			activity.currentScreen = contentView;
			activity.getFragmentManager().beginTransaction().replace(R.id.layoutContentCenter, contentView.getFragment()).commitAllowingStateLoss();
			((LinearLayout) activity.findViewById(R.id.layoutContentCenter)).setGravity(contentView.getGravity());
			if (contentView.hasTitle()) {
				activity.findViewById(R.id.layoutTitle).setVisibility(View.VISIBLE);
    			activity.titleText.setText(contentView.getTitleRes());
			}
			else {
				activity.findViewById(R.id.layoutTitle).setVisibility(View.GONE);
			}
			if (!contentView.hasMenuBar()) {
				activity.menuBarLayout.setVisibility(View.GONE);
			}
			else {
				activity.menuBarLayout.setVisibility(View.VISIBLE);
			}
			/*Check whether to show ads*/
			if (!UserSession.isAuthenticated() && contentView.showsAds()) {
				final TextView noAdsText = new TextView(activity);
				noAdsText.setText(R.string.no_ad_text);
				noAdsText.setId(R.id.textViewNoAds);
				noAdsText.setGravity(Gravity.CENTER);
				noAdsText.setOnClickListener(activity);
				ViewUtils.applyStyle(noAdsText);
				// The container is cleared first so repeated swaps don't stack placeholder texts;
				// the placeholder's clicks go to the activity's click handler.
				activity.adContainer.removeAllViews();
				activity.adContainer.addView(noAdsText);
				activity.findViewById(R.id.layoutAd).setVisibility(View.VISIBLE);
				//Integrating banner ads by Tapjoy
				TapjoyConnect.getTapjoyConnectInstance().setDisplayAdSize(RenredorApplication.getDisplayAdSize());
				TapjoyConnect.getTapjoyConnectInstance().getDisplayAdWithCurrencyID(activity, "YOUR_TAPJOY_CURRENCY_ID", activity);
			}
			else {
				activity.findViewById(R.id.layoutAd).setVisibility(View.GONE);
			}
    		activity.backgroundTexture.setVisibility(View.VISIBLE);
		}
	}
}
