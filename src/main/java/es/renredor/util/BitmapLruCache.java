/*
 * An LRU cache of bitmaps keyed by string that measures each entry by its pixel byte count, so the
 * maxSize given to the constructor is a byte budget rather than an entry count; removals, whether
 * evictions or replacements, are only logged, and only in debug builds.
 */
package es.renredor.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import es.renredor.RenredorApplication;

class BitmapLruCache extends LruCache<String, Bitmap> {

	final BitmapManager manager;
	
	BitmapLruCache(BitmapManager manager, int maxSize) {
		super(maxSize);
		
		this.manager = manager;
	}
	
	@Override
	protected int sizeOf(final String key,final Bitmap bmp) {
		
		return bitmapSize(key, bmp);
	}
	
	protected int bitmapSize(final String key, final Bitmap bmp) {
		
		// Bytes per row times number of rows, e.g. a 100x50 ARGB_8888 bitmap uses 4 bytes per
		// pixel and gives 400 * 50 = 20000.
		return bmp.getRowBytes() * bmp.getHeight();
	}
	
	@Override
	protected void entryRemoved(boolean evicted, final String key, final Bitmap oldValue, final Bitmap newValue) {
		
		logRemoval(evicted, key, oldValue, newValue);
	}
	
	protected void logRemoval(boolean evicted, final String key, final Bitmap oldValue, final Bitmap newValue) {
		
		if (RenredorApplication.DEBUG)
			Log.v(BitmapManager.LOG_TAG, "LruCache.entryRemoved() '" + key + "'");
	}
	
}
