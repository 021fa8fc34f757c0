/*
 * Holds shared color constants and ready-made Paint objects for drawing: a translucent red
 * highlight and several tint paints whose color filters scale the red, green and blue channels.
 * All of them are built once in the static initializer and shared, so changing any Paint's state
 * affects every user of it.
 */
package es.renredor.util;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Colors {

	/**
	 * Color.rgb packs these values into fully opaque ARGB ints.
	 */
	public final static int SLATE_BLUE = Color.rgb(86, 132, 155);
	public final static int DODGER_BLUE = Color.rgb(30, 144, 255);
	public final static int GREEN = Color.rgb(0, 150, 0);
	public final static int LEMON_CHIFFON = Color.rgb(255, 250, 205);
	public final static int SADDLE_BROWN = Color.rgb(139, 69, 19);
	public final static int GOLD = Color.rgb(255, 215, 0);
	public final static int LIGHT_SKY_BLUE = Color.rgb(135, 206, 250);
	public final static int AZURE = Color.rgb(240, 255, 255);
	public final static int ORANGE = Color.rgb(255, 165, 0);
	public final static int BLUE_VIOLET = Color.rgb(138, 43, 226);
	
	/**
	 * A 4x5 row-major ColorMatrix layout, in which each row gives one output channel from R, G, B,
	 * A and an offset. Red stays, green becomes 0.2R + 0.8G, blue becomes 0.8R + 0.2B, and alpha
	 * is unchanged.
	 */
	final static float [] SEPIA_MATRIX = {
		1f, 0f, 0f, 0f, 0f,
		0.2f, 0.8f, 0f, 0f, 0f,
		0.8f, 0f, 0.2f, 0f, 0f,
		0f, 0f, 0f, 1f, 0f
	};
	
	/**
	 * Same layout as above: green and blue both become 0.6R + 0.2G + 0.2B, while red and alpha are
	 * unchanged.
	 */
	final static float[] MUTED_MATRIX = {
		1f, 0f, 0f, 0f, 0f,
		0.6f, 0.2f, 0.2f, 0f, 0f,
		0.6f, 0.2f, 0.2f, 0f, 0f,
		0f, 0f, 0f, 1f, 0f
	};
	
	public final static Paint highlightPaint = new Paint();
	public final static Paint greenTintPaint;
	public final static Paint blueTintPaint;
	public final static Paint yellowTintPaint;
	public final static Paint purpleTintPaint;
	public final static Paint orangeTintPaint;
	public final static Paint cyanTintPaint;
	
	static {
	
		highlightPaint.setColor(Color.RED);
		// An alpha of 100 out of 255 leaves the red highlight about 39% opaque.
		highlightPaint.setAlpha(100);
		
		
		greenTintPaint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// setScale multiplies R, G, B and A, so a white pixel comes out at about (77, 230, 77).
		cm.setScale(.3f, .9f, .3f, 1);
		greenTintPaint.setColorFilter(new ColorMatrixColorFilter(cm));
		
		blueTintPaint = new Paint();
		cm = new ColorMatrix();
		cm.setScale(.3f, .3f, .9f, 1);
		blueTintPaint.setColorFilter(new ColorMatrixColorFilter(cm));


		yellowTintPaint = new Paint();
		cm = new ColorMatrix();
		cm.setScale(0f, .6f, 1f, 1f);
		yellowTintPaint.setColorFilter(new ColorMatrixColorFilter(cm));

		purpleTintPaint = new Paint();
		cm = new ColorMatrix();
		// Blue is doubled; results are clamped to 255, so the boost only shows on pixels whose
		// blue value is below 128.
		cm.setScale(1, 1, 2, 1);
		purpleTintPaint.setColorFilter(new ColorMatrixColorFilter(cm));

		orangeTintPaint = new Paint();
		cm = new ColorMatrix();
		cm.setScale(1f, 0.7f, 0f, 1f);
		orangeTintPaint.setColorFilter(new ColorMatrixColorFilter(cm));

		cyanTintPaint = new Paint();
		cm = new ColorMatrix();
		cm.setScale(.3f, 1f, 0f, 1f);
		cyanTintPaint.setColorFilter(new ColorMatrixColorFilter(cm));
	}
}
