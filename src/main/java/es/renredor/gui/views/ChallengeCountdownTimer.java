/*
 * Shows the time left in a challenge in the highscores fragment's countdown view on every tick, as
 * an optional day count followed by an elapsed-time string, and replaces it with a time-is-up
 * message when the timer finishes.
 */
package es.renredor.gui.views;

import android.os.CountDownTimer;
import android.text.format.DateUtils;

import es.renredor.R;

class ChallengeCountdownTimer extends CountDownTimer {
	final HighscoresObserver observer;
	/**
	 * Reused on every tick and emptied at the start of onTick.
	 */
	final StringBuilder text = new StringBuilder();

	ChallengeCountdownTimer(final HighscoresObserver observer,
			final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.observer = observer;
	}

	@Override
	public void onFinish() {
		observer.fragment.countdownView.setText(observer.fragment.getString(R.string.msg_challenge_time_is_up));
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		text.setLength(0);
		
		long millisLeft = millisUntilFinished;
		// Only strictly more than 86,400,000 ms (one day) gets a day prefix; exactly one day falls
		// through and is shown as 24:00:00.
		if (millisLeft > 86400000) {
			// more than one day
			long daysLeft = millisLeft / 86400000;
			if (daysLeft > 1) {
				text.append(daysLeft)
						.append(" ")
						.append(observer.fragment.getString(R.string.days)).append(
								" ");
			} else {
				text.append(daysLeft).append(" ")
						.append(observer.fragment.getString(R.string.day)).append(" ");
			}
			// For 90,061,000 ms: daysLeft is 1, giving "1 day ", and the remaining 3,661,000 ms
			// round to 3661 s, formatted as 1:01:01.
			millisLeft = millisLeft % 86400000;
		}

		// remaining time below one day
		text.append(DateUtils.formatElapsedTime(Math.round(millisLeft / 1000d)));

		observer.fragment.countdownView.setText(text.toString());
	}
}
