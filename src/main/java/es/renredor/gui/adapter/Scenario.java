/*
 * Immutable data for one scenario row: text resources, icon, cost, map position and a tag.
 * ScenarioAdapter builds these rows, and its view binder reads them.
 */
package es.renredor.gui.adapter;

import es.renredor.util.PointD;

public class Scenario {
	
	/**
	 * Tag values that ScenarioAdapter compares with its excluded argument.
	 */
	static final byte ALARIA = 8;
	
	static final byte BIGRAM = 16;
	
	static final byte HARBENA = 9;
	
	final ScenarioAdapter owner;
	
	public final PointD position;
	
	public final byte tag;
	
	public final int titleRes, descriptionRes, cost;
	
	public final short iconId;
	
	public Scenario(ScenarioAdapter owner, int titleRes, int descriptionRes,
			short iconId, int cost, byte tag, PointD position){
		this.owner = owner;
		this.descriptionRes = descriptionRes;
		this.titleRes = titleRes;
		this.iconId = iconId;
		this.cost = cost;
		this.tag = tag;
		this.position = position;
	}
	
}
