/*
 * Menu dialog that adds one clickable text row per string resource id and passes the clicked id to
 * the current listener; it does not close itself, so the listener decides.
 */
package es.renredor.gui.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.util.ViewUtils;

public class OptionsDialog extends BaseDialog implements View.OnClickListener {
	private final ViewGroup optionsContainer;
	/**
	 * Replaced on each showOptions call, so only the latest caller receives clicks.
	 */
	private OptionSelectListener listener;
	
	public OptionsDialog(final Context context) {
		super(R.layout.dialog_options, context);
		optionsContainer = (ViewGroup) findViewById(R.id.linearLayoutOptions);
	}
	
	/** fills the dialog with the given options and listens for the click of the user */
	public void showOptions(final int[] options, final OptionSelectListener newListener) {
		this.listener = newListener;
		// Clearing first lets the same dialog be reused with a different set of options.
		optionsContainer.removeAllViews();
		
		for (final int option : options) {
			final TextView tv = new TextView(getContext());
			tv.setText(option);
			// The id is stored boxed as an Integer tag, which onClick unboxes.
			tv.setTag(option);
			tv.setPadding(0, 20, 0, 20);
			tv.setOnClickListener(this);
			optionsContainer.addView(tv);
		}
	
		// The style is applied after the rows are added, so the new TextViews also get the app's
		// look.
		ViewUtils.applyStyle(optionsContainer);
	}
	
	@Override
	public void onClick(final View v) {
		listener.onOptionSelected((Integer) v.getTag());
	}

	@Override
	public void setTitle(final CharSequence title) {
		((TextView) findViewById(R.id.textViewTitle)).setText(title);
	}
}
