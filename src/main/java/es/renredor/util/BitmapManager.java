/*
 * Loads bitmaps from the app's assets and keeps them in a process-wide LRU cache sized from the
 * device's memory class. getInstance creates the single instance on first use; its constructor
 * sizes the cache, sets the decode options and decodes a placeholder icon. getBitmap checks the
 * cache, calls loadBitmap on a miss and substitutes the placeholder when decoding fails, then
 * caches whatever it returns. Cache reads, writes and clear all synchronize on the cache object.
 */
package es.renredor.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import es.renredor.R;
import es.renredor.RenredorApplication;

import java.io.IOException;
import java.io.InputStream;

public class BitmapManager {

	final static String LOG_TAG = "BitmapManager";
	
	private final LruCache<String, Bitmap> cache;
	private final BitmapFactory.Options options;
	
	private static BitmapManager instance;
	
	public final Bitmap placeholder;
	
	private BitmapManager() {
		
		if (RenredorApplication.DEBUG)
			Log.v(LOG_TAG, "() ------------------------------");
		
		final Context context = RenredorApplication.getContext();
		
		// Falls back to 16 MB when the memory class can't be read, because any exception from the
		// lookup is swallowed.
		int memClass = 16;
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			memClass = am.getMemoryClass();
		} catch (Exception e) { }
		// One eighth of the memory class in bytes, e.g. memClass 16 gives 1048576 * 16 / 8 =
		// 2097152 bytes.
		int cacheSize = 1024 * 1024 * memClass / 8;
		
		if (RenredorApplication.DEBUG)
			Log.i(LOG_TAG, "-> memClass: " + memClass + " cacheSize: " + cacheSize);
		
		cache = new BitmapLruCache(this, cacheSize);
		
		options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inDither = false;
		
		placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		
		if (RenredorApplication.DEBUG)
			Log.i(LOG_TAG, "() completed. ------------------------------");
	}
	
	public final static BitmapManager getInstance() {
		
		
		// The instance is built on the first call, and every later call returns that same object.
		if (instance == null) {
			
			instance = new BitmapManager();
		}
		
		return instance;
	}
	
	public final Bitmap getBitmap(String path) {
		
		// A null path gets the placeholder straight away, without touching the cache.
		if (path == null) return placeholder;
		
		Bitmap bmp;
		synchronized (cache) {
			
			bmp = cache.get(path);
		}
		
		if (bmp == null) {
			
			bmp = loadBitmap(path);
			if (bmp == null) {
				
				bmp = placeholder;
			}
			
			// the placeholder is cached as well, so a missing asset is not looked up again
			synchronized (cache) {
				
				cache.put(path, bmp);
			}
		}
		
		return bmp;
	}
	
	/**
	 * Decodes the asset at path using the caller's options and returns nothing, so any results the
	 * decode writes land in decOptions for the caller to read.
	 */
	public final void decodeBounds(final String path, final BitmapFactory.Options decOptions) {
		
		InputStream is = null;
		try {
			is = RenredorApplication.getContext().getAssets().open(path);
		} catch (final Exception e) {
			
			if (RenredorApplication.DEBUG)
				Log.e(LOG_TAG, ".decodeBounds() -> couldn't decode bitmap: " + path);
		}
		
		BitmapFactory.decodeStream(is, null, decOptions);
		
		if (is != null)
			try {
				is.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null for a null path, for an asset that can't be opened, or for data BitmapFactory
	 * can't decode. It neither reads nor fills the cache; getBitmap does that.
	 */
	public final Bitmap loadBitmap(final String path) {
		
		if (path == null) {
			
			if (RenredorApplication.DEBUG)
				Log.e(LOG_TAG, "-> path is null");
			
			return null;
		}
		
		InputStream is;
		try {
			
			is = RenredorApplication.getContext().getAssets().open(path);
		} catch (IOException e) {
			
			e.printStackTrace();
			return null;
		}
		
		final Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
		if (RenredorApplication.DEBUG) {
		
			if (bmp == null) Log.e(LOG_TAG, "-> bmp is null");
			else {
				
				if (bmp.getConfig() == null) Log.w(LOG_TAG, "-> bmp.config is null");
				else if (!bmp.getConfig().equals(options.inPreferredConfig)) Log.w(LOG_TAG, "-> not preferred config: " + bmp.getConfig());
			}
		}
		
		if (is != null)
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		return bmp;
	}
	
	public void clear() {
		
		if (RenredorApplication.DEBUG)
			Log.i(LOG_TAG, ".removeEntries()");
		
		synchronized (cache) {
		
			// Drops every entry, and each removal goes through BitmapLruCache.entryRemoved.
			cache.evictAll();
		}
	}
}
