/*
 * Offers a fixed list of scenarios that share a description and icon, leaving out the one whose
 * tag equals the constructor's argument. Rows are built once and bound through the view factory.
 */
package es.renredor.gui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.renredor.R;
import es.renredor.game.TileMap;
import es.renredor.gui.RenredorViewFactory;

import java.util.ArrayList;

public class ScenarioAdapter extends BaseAdapter {
	
	private final ArrayList scenarios = new ArrayList();
	
	/**
	 * The order is Alaria, Bigram, Harbena. With excluded set to Scenario.BIGRAM the list holds
	 * Alaria and Harbena, so the count is 2; a value that matches no tag keeps all three.
	 */
	public ScenarioAdapter(byte excluded){
		if(excluded != Scenario.ALARIA){
			// Arguments are title, description, icon, cost, tag, and the position
			// converted from tile coordinates.
			scenarios.add(new Scenario(this, R.string.scenario_alaria,
					R.string.passage_via_ship, (short) 157,
					600, Scenario.ALARIA,
					TileMap.tileToPosition(23, 86)));
		}
		if(excluded != Scenario.BIGRAM){
			scenarios.add(new Scenario(this, R.string.scenario_bigram,
					R.string.passage_via_ship, (short) 157,
					200, Scenario.BIGRAM,
					TileMap.tileToPosition(35, 11)));
		}
		if(excluded != Scenario.HARBENA){
			scenarios.add(new Scenario(this, R.string.scenario_harbena,
					R.string.passage_via_ship, (short) 157,
					200, Scenario.HARBENA,
					TileMap.tileToPosition(64, 56)));
		}
	}
	
	@Override
	public int getCount() {
		return scenarios.size();
	}

	@Override
	public Object getItem(int position) {
		return scenarios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is bound from its Scenario fields; the adapter itself stores nothing else per
		// row.
		return RenredorViewFactory.bindServiceView((Scenario) scenarios.get(position), convertView, parent);
	}

}
