/*
 * A product entry decoded from a binary buffer and bound to a list row. Items sort with disabled
 * entries first, then by rank ascending.
 */
package es.renredor.billing;

import android.view.View;
import android.view.ViewGroup;

import com.pririlin.renredor.shared.util.StringCodec;

import es.renredor.gui.RenredorViewFactory;

import java.nio.ByteBuffer;

public class OrderedItem implements Comparable {

	public final int rank;
	public final byte flags;
	public final short level;
	public final int cost;
	public final String name;
	public final String description;
	public final boolean enabled;
	
	/**
	 * Reads a fixed field order: int rank, byte flags, short level, int cost, two strings, then a
	 * boolean. The buffer's position moves past the record.
	 */
	public OrderedItem(ByteBuffer b){
		rank = b.getInt();
		flags =  b.get();
		level = b.getShort();
		cost = b.getInt();
		name =StringCodec.readString(b);
		description = StringCodec.readString(b);
		enabled = StringCodec.readBoolean(b);
	}
	
	/**
	 * When the enabled states differ, the disabled item comes first: disabled rank 9 against
	 * enabled rank 1 gives -1.
	 */
	public int compareByRank(OrderedItem m){
		if (enabled == m.enabled){
			return (rank > m.rank) ? 1 : (rank < m.rank) ? -1 : 0;
		}else{
			return (!enabled) ? -1 : 1;
		}
	}
	
	public View createView(View v, ViewGroup parent){
		return RenredorViewFactory.bindProductView(v, parent, this);
	}

	@Override
	public int compareTo(Object o) {
		return compareByRank((OrderedItem)o);
	}
}
