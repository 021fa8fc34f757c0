/*
 * Reacts to new highscore data in the shared adapter. It scrolls to the session user's row,
 * updates the page spinner, restarts the challenge countdown and re-enables the fragment's
 * spinners.
 */
package es.renredor.gui.views;

import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;

import es.renredor.RenredorApplication;
import es.renredor.model.UserSession;

class HighscoresObserver extends DataSetObserver {
	final HighscoresFragment fragment;

	HighscoresObserver(final HighscoresFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Invoked when new data is added to highscore list in response to
	 * ClientMessages.requestHighscores(...)
	 */
	@Override
	public void onChanged() {
		super.onChanged();

		if (RenredorApplication.DEBUG) {
			Log.v("ActivityStack", "DataSetObserver.onChanged()");
		}

		int i = 0;

		// Linear search for the first row whose name equals the session user's name; if none
		// matches, i ends at getCount().
		while (i < RenredorApplication.guiHolder.highscores.getCount()) {
			if (RenredorApplication.guiHolder.highscores.getRow(i).name
					.equals(UserSession.getName())) {
				break;
			}
			
			i++;
		}

		// player not in the list: scroll to the top
		if (i >= RenredorApplication.guiHolder.highscores.getCount()) {
			i = 0;
		}

		fragment.highscoresList.smoothScrollToPosition(i);
		fragment.pageSpinner.setSelection(RenredorApplication.guiHolder.highscores.currentPage);
		fragment.pageAdapter.setItemCount(RenredorApplication.guiHolder.highscores.pageCount);

		// Any running countdown is stopped before a new one starts, so only one timer writes to
		// countdownView.
		if (fragment.countdownTimer != null) {
			fragment.countdownTimer.cancel();
		}

		if (RenredorApplication.DEBUG) {
			Log.d("ActivityStack", "-> Countdown: "
					+ RenredorApplication.guiHolder.highscores.countdownMillis);
		}

		// A negative value hides the countdown, while zero or more starts a timer that ticks every
		// 1000 ms.
		if (RenredorApplication.guiHolder.highscores.countdownMillis >= 0) {
			fragment.countdownTimer = new ChallengeCountdownTimer(
					HighscoresObserver.this,
					RenredorApplication.guiHolder.highscores.countdownMillis, 1000);
			fragment.countdownTimer.start();
			fragment.countdownView.setVisibility(View.VISIBLE);
		} else {
			fragment.countdownView.setVisibility(View.GONE);
		}

		// Re-enables the spinners that onItemSelected disabled when it sent the request.
		fragment.periodSpinner.setEnabled(true);
		fragment.pageSpinner.setEnabled(true);
	}
}
