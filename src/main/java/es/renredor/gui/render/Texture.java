package es.renredor.gui.render;

import android.graphics.BitmapFactory;
import android.util.Log;

import es.renredor.util.BitmapManager;

/**
 * Gestiona una textura desde archivo
 */
public class Texture {
	/**
     * Ruta del archivo
     */
	public final String path;
	
	/**
	 * Identificador lógico de GL para esta textura.
	 */
	public int glId;
	
	public final int width;
	public final int height;
	public boolean uploaded;
	public boolean failed;
	public boolean invalidated;
	
	/**
	 * Constructor de <code>Texture</code>
	 * @param path ruta relativa del archivo
	 */
	protected Texture(String path) {
		this.path = path;

		//
		// obtiene los límites
		//
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only the dimensions are read and no pixels are decoded.
		options.inJustDecodeBounds = true;
        BitmapManager.getInstance().decodeBounds(path, options);
		
		height = options.outHeight;
		width = options.outWidth;
		// A zero width or height marks the texture as failed, and loadToHardware then skips it.
		failed = (options.outHeight == 0) || (options.outWidth == 0);

		if (failed) {
			Log.e("ActivityStack", getClass().getSimpleName() + "() error: zero bounds!");
		}
	}
	
	/**
	 * This clears upload state and failure, so the next loadToHardware tries the texture again. A
	 * glId of -1 means no GL name is held.
	 */
	public void reset() {
		uploaded = false;
		failed = false;
		glId = -1;
	}

	/**
	 * @return si la textura está comprimida
	 */
	public boolean isCompressed() {
		// Because this is always false, loadToHardware always uploads from a decoded bitmap.
		return false;
	}	
}
