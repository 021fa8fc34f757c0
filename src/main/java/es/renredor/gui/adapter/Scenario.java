package es.renredor.gui.adapter;

import es.renredor.util.PointD;

public class Scenario {
	
	/**
	 * Tags are compared with the adapter's excluded argument, so they must stay distinct.
	 */
	static final byte ALARIA = 8;
	
	static final byte BIGRAM = 16;
	
	static final byte HARBENA = 9;
	
	final ScenarioAdapter owner;
	
	public final PointD icon;
	
	public final byte tag;
	
	public final int titleRes, descriptionRes, cost;
	
	public final short distance;
	
	/**
	 * priceLau is stored as cost.
	 */
	public Scenario(ScenarioAdapter owner, int titleRes, int descriptionRes,
			short distance, int priceLau, byte tag, PointD icon){
		this.owner = owner;
		this.descriptionRes = descriptionRes;
		this.titleRes = titleRes;
		this.distance = distance;
		this.cost = priceLau;
		this.tag = tag;
		this.icon = icon;
	}
	
}
