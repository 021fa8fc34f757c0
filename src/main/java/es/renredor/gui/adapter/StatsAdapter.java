/*
 * Holds ScoreInfo rows for a scoreboard list, plus paging and countdown fields that other code
 * reads and sets; displayMode is passed to the view factory for every row.
 */
package es.renredor.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.renredor.gui.RenredorViewFactory;

import java.util.ArrayList;

public class StatsAdapter extends BaseAdapter {
	
	private final ArrayList rows = new ArrayList();
	
	/**
	 * -1 means no page yet, here and in countdownMillis (no countdown).
	 */
	public int currentPage = -1;
	
	public int pageCount = 1;

	public byte displayMode = 1;
	
	public long countdownMillis = -1;
	
	public ScoreInfo getRow(int index){
		return (ScoreInfo) rows.get(index);
	}
	
	public StatsAdapter(){
		
	}
	
	/**
	 * Copies the given rows into the adapter's own list, so later changes to the argument list do
	 * not change what is shown.
	 */
	public void setRows(ArrayList rows){
		this.rows.clear();
		this.rows.addAll(rows);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// BaseAdapter's version falls back to getView, so drop-down rows use the same binding.
		return super.getDropDownView(position, convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		return getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return RenredorViewFactory.bindHighscoreView(getRow(position), convertView, parent, displayMode);
	}
	
}
