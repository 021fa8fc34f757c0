package es.renredor.util;

/**
 * Default double-precision Point class
 */
public class PointD {

	/** X coordinate */
	public double x;
	
	/** Y coordinate */
	public double y;
	
	/** 
	 * Constructor for Point with not parameters
	 */
	public PointD() {}
	
	/** 
	 * Constructor for Point with two parameters
	 * 
	 * @param x X coordinate
	 * @param y Y coordinate
	 */
	public PointD(final double x, final double y) {
		
		// Fields are public and mutable, so anyone sharing an instance sees its changes.
		this.x = x;
		this.y = y;
	}
}
