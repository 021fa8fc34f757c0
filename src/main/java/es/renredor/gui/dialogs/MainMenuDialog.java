/*
 * Menu dialog whose buttons open game views. At construction every button under the content view
 * gets this dialog as its click listener. A click maps the button id to a VIEW_ID, asks the
 * activity to show that view, clears its highlight and closes the menu. Each time the menu starts,
 * all buttons are re-enabled and the one for the activity's current view is disabled.
 */
package es.renredor.gui.dialogs;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import es.renredor.R;
import es.renredor.gui.RenredorActivity;
import es.renredor.gui.RenredorViewFactory;
import es.renredor.util.Constants;

import java.util.ArrayList;

public class MainMenuDialog extends BaseDialog implements DialogInterface.OnCancelListener, View.OnClickListener {
	private final RenredorActivity activity;
	private final ArrayList<Button> buttons;
	
	public MainMenuDialog(RenredorActivity activity, int layout) {
		super(layout, activity);
		this.activity = activity;
		this.buttons = new ArrayList<Button>();
		// Collected once, right after the layout is set by the super constructor; buttons added to
		// the view later get no listener and are not toggled in onStart.
		RenredorViewFactory.collectButtons((ViewGroup)findViewById(android.R.id.content), buttons);
        for (Button b : buttons) {
	        b.setOnClickListener(this);
        }
        this.setOnCancelListener(this);
	}
	
	/**
	 * Inverse of viewToId for the ids listed here; CREDITS and any other id give null, so callers
	 * must handle a missing button.
	 */
	private final Button findButton(Constants.VIEW_ID id) {
		switch (id) {
		case INVENTORY: return (Button)findViewById(R.id.buttonInventory);
		case BUDDYS: return (Button)findViewById(R.id.buttonBuddies);
		case SKILLS: return (Button)findViewById(R.id.buttonSkills);
		case SETTINGS: return (Button)findViewById(R.id.buttonSettings);
		case DIARY: return (Button)findViewById(R.id.buttonDiary);
		case STORE: return (Button)findViewById(R.id.buttonStore);
		case ACHIEVEMENTS: return (Button)findViewById(R.id.buttonAchievements);
		case HIGHSCORES: return (Button)findViewById(R.id.buttonHighscores);
		case WIKI: return (Button)findViewById(R.id.buttonGuide);
		}
		return null;
	}
	
	/**
	 * Returns null for a view whose id is not one of the listed buttons.
	 */
	private final Constants.VIEW_ID viewToId(View v) {
		switch (v.getId()) {
		case R.id.buttonInventory: return Constants.VIEW_ID.INVENTORY;
		case R.id.buttonSkills: return Constants.VIEW_ID.SKILLS;
		case R.id.buttonSettings: return Constants.VIEW_ID.SETTINGS;
		case R.id.buttonDiary: return Constants.VIEW_ID.DIARY;
		case R.id.buttonAchievements: return Constants.VIEW_ID.ACHIEVEMENTS;
		case R.id.buttonHighscores: return Constants.VIEW_ID.HIGHSCORES;
		case R.id.buttonBuddies: return Constants.VIEW_ID.BUDDYS;
		case R.id.buttonStore: return Constants.VIEW_ID.STORE;
		case R.id.buttonGuide: return Constants.VIEW_ID.WIKI;
		case R.id.buttonCredits: return Constants.VIEW_ID.CREDITS;
		}
		return null;
	}
	
	/**
	 * Does nothing for ids without a button. The underline bit is OR-ed in or masked out, so other
	 * paint flags on the button are kept.
	 */
	public void setHighlighted(Constants.VIEW_ID id, boolean highlight) {
		Button b = findButton(id);
		if (b == null) return;
		if (highlight) {
			b.setPaintFlags(b.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		} else {
			b.setPaintFlags(b.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
		}
	}
	
	/**
	 * Cancelling closes the menu with no extra action.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onClick(View v) {
		// Buttons without a mapping still close the menu, only skipping the view change.
		Constants.VIEW_ID id = viewToId(v);
		if (id != null) {
			activity.showView(id, null);
			setHighlighted(id, false);
		}
		dismiss();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Re-enable everything first so the button disabled on a previous showing is restored.
		for (Button b : buttons) b.setEnabled(true);
		Button b = findButton(activity.getCurrentViewId());
		if (b != null) b.setEnabled(false);
	}
}
