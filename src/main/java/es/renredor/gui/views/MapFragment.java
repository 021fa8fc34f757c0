package es.renredor.gui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.gui.render.CharacterHud;
import es.renredor.util.Constants.VIEW_ID;

/**
 * Shows the current map either as a drawn overview or as a detail image, with a button that
 * switches between them. toggleDetails flips the showDetails flag and sets both views and the
 * button label to match. onStart and each button click call it.
 */
public class MapFragment extends BaseFragment implements OnClickListener {

	private MapView overviewMap;
	private ImageView detailImage;
	private Button toggleButton;
	/**
	 * Starts true while onCreateView hides the detail image. The toggle in the first onStart then
	 * flips it to false, which leaves the overview shown with the show-overview label.
	 */
	private boolean showDetails = true;

	private final void toggleDetails() {
		this.showDetails = !this.showDetails;
		if (!this.showDetails) {
			this.detailImage.setVisibility(View.GONE);
			this.overviewMap.setVisibility(View.VISIBLE);
			this.toggleButton.setText(R.string.lbl_show_overview);
		} else {
			this.detailImage.setVisibility(View.VISIBLE);
			this.overviewMap.setVisibility(View.GONE);
			this.toggleButton.setText(R.string.lbl_show_details);
		}
	}

	@Override
	public int getTitleRes() {
		BaseGame game = RenredorApplication.getGame();
		// With no game, or one that is not running, the generic map title is used; otherwise the
		// current scene supplies the title resource.
		return game == null || !game.isRunning() ? R.string.map : game.getScene().getNameId();
	}

	@Override
	public VIEW_ID getViewId() {
		return VIEW_ID.MAP;
	}

	@Override
	public String getName() {
		return "couch_map";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.overviewMap = new MapView(getActivity());

		View v = View.inflate(getActivity(), R.layout.activity_map_couch, null);
		((ViewGroup) v.findViewById(R.id.linearLayoutMapOverview)).addView(this.overviewMap);
		this.detailImage = (ImageView) v.findViewById(R.id.imageViewMapOverview);
		this.detailImage.setVisibility(View.GONE);

		this.toggleButton = (Button) v.findViewById(R.id.buttonMapOverview);
		this.toggleButton.setOnClickListener(this);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The static highlight flag on CharacterHud is cleared and the overview is redrawn before
		// the view switch.
		CharacterHud.highlightEnabled = false;
		this.overviewMap.invalidate();
		toggleDetails();
	}

	@Override
	public void onClick(View v) {
		toggleDetails();
	}
}
