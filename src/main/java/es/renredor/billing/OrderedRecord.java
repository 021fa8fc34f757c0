/*
 * A record read from a binary buffer, shown through the currency row view and sorted by rank
 * ascending.
 */
package es.renredor.billing;

import android.view.View;
import android.view.ViewGroup;

import com.pririlin.renredor.shared.util.StringCodec;

import es.renredor.gui.RenredorViewFactory;

import java.nio.ByteBuffer;

public class OrderedRecord implements Comparable {

	public final int size;
	public final int rank;
	public final String key;
	public String label;
	
	/**
	 * Reads the key string, then the int rank and int size. The label is not read here and stays
	 * null until it is assigned.
	 */
	public OrderedRecord(ByteBuffer b){
		key = StringCodec.readString(b);
		rank = b.getInt();
		size = b.getInt();
	}
	
	public int compareByRank(OrderedRecord r){
		return (rank > r.rank) ? 1 : (rank < r.rank) ? -1 : 0;
	}
	
	public View createView(View v, ViewGroup parent){
		return RenredorViewFactory.bindCurrencyView(v, parent, this);
	}

	@Override
	public int compareTo(Object o) {
		return compareByRank((OrderedRecord)o);
	}
}
