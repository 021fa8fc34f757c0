/*
 * Adapter for the highscore page spinner in which each position is one page, shown as its rank
 * range. The page count stays 0 until HighscoresObserver passes the page count from the highscores
 * data to setItemCount.
 */
package es.renredor.gui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.util.ViewUtils;

class PageAdapter extends BaseAdapter {
	final HighscoresFragment fragment;

	/**
	 * Ranks per page, fixed at 100 in the constructor.
	 */
	private final int pageSize;
	private int itemCount;

	PageAdapter(final HighscoresFragment fragment) {
		super();

		this.itemCount = 0;
		this.fragment = fragment;
		this.pageSize = 100;
	}

	/**
	 * Returns the rank range shown on the given page, e.g. "1 - 100"
	 */
	public String getPageLabel(final int pageNumber) {
		// Page numbers are 0-based, so page 0 gives "1 - 100" and page 2 gives "201 - 300".
		int rankStart = pageNumber * pageSize + 1;
		int rankEnd = rankStart + pageSize - 1;

		return new StringBuilder().append(rankStart).append(" - ")
				.append(rankEnd).toString();
	}

	public void setItemCount(final int itemCount) {
		this.itemCount = itemCount;
		// Notifying makes the spinner rebuild its rows for the new count.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View dropDownView = convertView;

		// New rows are styled once; recycled rows keep that style and only get new text.
		if (dropDownView == null) {
			dropDownView = new TextView(parent.getContext());
			ViewUtils.applyStyle(dropDownView);
			((TextView) dropDownView).setTextSize(18);
			int padding = (int) fragment.getActivity().getResources().getDimension(R.dimen.padding_small);
			dropDownView.setPadding(padding, padding, padding, padding);
		}

		((TextView) dropDownView).setText(getPageLabel(position));

		return dropDownView;
	}

	@Override
	public Object getItem(int position) {
		return getPageLabel(position);
	}

	@Override
	public long getItemId(int id) {
		// Every page has id 0, so the spinner position alone identifies the page.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = new TextView(parent.getContext());
			ViewUtils.applyStyle(view);
			((TextView) view).setTextSize(18);
		}

		((TextView) view).setText(getPageLabel(position));

		return view;
	}
}
