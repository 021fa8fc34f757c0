/*
 * Spinner adapter for the highscore period options that restyles the platform's default text rows.
 * The closed spinner shows 21sp text, and the opened list shows 18sp text with medium padding on
 * every side.
 */
package es.renredor.gui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.util.ViewUtils;

class HighscoreOptionAdapter extends ArrayAdapter {
	final HighscoresFragment fragment;

	public HighscoreOptionAdapter(final HighscoresFragment fragment, Context context, int resource, int textViewResourceId, String[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.fragment = fragment;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The cast holds because HighscoresFragment passes simple_spinner_item, whose row is a
		// single TextView.
		TextView view = (TextView) super.getDropDownView(position, convertView, parent);

		ViewUtils.applyStyle(view);

		view.setTextSize(18);
		int padding = (int) getContext().getResources().getDimension(R.dimen.padding_medium);
		view.setPadding(padding, padding, padding, padding);

		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		ViewUtils.applyStyle(view);
		view.setTextSize(21);
		
		return view;
	}
}
