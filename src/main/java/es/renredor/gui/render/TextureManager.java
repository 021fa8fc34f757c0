package es.renredor.gui.render;

import android.graphics.Bitmap;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.Message;
import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.util.BitmapManager;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Gestiona la carga en el hardware de las <code>Texture</code>
 */
public class TextureManager {
	private static String tag = "TextureManager";
	/**
	 * The map is keyed by path. Reads cast values to Texture.
	 */
	private static final HashMap textures = new HashMap(); 
	/**
	 * The flags are volatile so a write on the GL thread is seen by readers that do not take the
	 * textures lock.
	 */
	private static volatile boolean loadedToHardware;
	private static volatile boolean texturesDeleted;

	/**
	 * Obtiene una textura a partir de una ruta a un archivo
	 * @param path String
	 * @return Texture
	 */
	public static Texture getTexture(String path) {
		if (RenredorApplication.DEBUG && path == null) {
			Log.e(tag, tag + ".allocateTexture() path is null");
		}
		// The check and the insert happen under one lock, so callers asking for the same path
		// always get the same instance.
		synchronized(textures) {
			// mientras instancia y compara, nada lo puede a tocar!
			if (!textures.containsKey(path)) {
				// The .pkm file is only checked to decide whether to log.
				final File pkmFile = new File(path.replace(".png", ".pkm"));
				if (pkmFile.exists() && RenredorApplication.DEBUG) {
					Log.v(tag, tag + ".allocateTexture() '" + path + "'");
				}
				final Texture texture = new Texture(path);
				// A texture first asked for while a scenario runs is uploaded on the GL thread's
				// next frame; while one loads, preloadImages clears the flag once all are in.
				final BaseGame game = RenredorApplication.getGame();
				if (game != null && !game.isLoading()) {
					loadedToHardware = false;
				}
				// Failed textures are still stored and returned, so a bad path is decoded only
				// once.
				if (textures.put(path, texture) != null || texture.failed) {
					if (RenredorApplication.DEBUG) {
						Log.e(tag, tag + " Texture error: " + path);
					}
				}
			}
			return (Texture) textures.get(path);
		}
	}

	/**
	 * Carga todas las texturas en el hardware
	 * @param gl <code>GL10</code>
	 */
	public static void loadToHardware(GL10 gl) {
		if (RenredorApplication.DEBUG) {
			Log.i(tag, tag + ".loadToHardware() ");
		}
		final int[] glTextureId = new int[1];
		
		synchronized(textures) {
			final int total = textures.size();
			int index = 1;
			// One progress message is sent per texture, including ones already uploaded or failed,
			// so arg1 reaches arg2. With 3 textures the messages are 1/3, 2/3 and 3/3.
			for (final Texture texture : (Collection<Texture>) textures.values()) {
				// notifica el progreso de la carga
				final Message message = Message.obtain();
				message.what = 6;
				message.arg1 = index++;
				message.arg2 = total;
				RenredorApplication.getHandler().sendMessage(message);
		
				// uploadToHardware the texture now
				if (!texture.uploaded) {
					// Failed textures are skipped until reset clears the flag.
					if (texture.failed) {
						continue;
					}
					gl.glGenTextures(glTextureId.length, glTextureId, 0);
					gl.glBindTexture(GL10.GL_TEXTURE_2D, glTextureId[0]);

					// filtrado bilineal
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
					// MODULATE multiplies the texel by the current colour, which lets sprite alpha
					// fade the texture.
					gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

					if (!texture.isCompressed()) {

						final Bitmap bmp = BitmapManager.getInstance().loadBitmap(texture.path);
						if (bmp == null) {
							if (RenredorApplication.DEBUG) {
								Log.e(tag, tag + " -> bmp is null");
							}
							gl.glDeleteTextures(glTextureId.length, glTextureId, 0);
							texture.failed = true;
							continue;						
						}
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bmp, 0);
						texture.glId = glTextureId[0];
						texture.uploaded = true;
						// GL keeps its own copy after texImage2D, so the bitmap can be recycled.
						bmp.recycle();
					}
				}
			}
			// This is set even when some textures failed. It is set under the lock, so a texture
			// that getTexture adds after this pass clears it, and the next frame uploads that one.
			loadedToHardware = true;
		}
	}

	/**
	 *  Si las texturas fueron cargadas en el hardware
	 * @return boolean 
	 */
	public static boolean isLoadedToHardware() {
		return loadedToHardware;
	}

	/**
	 * Borra todas las texturas del hardware
	 * @param gl <code>GL10</code>
	 */
	public static void deleteAllTextures(GL10 gl) {
		if (RenredorApplication.DEBUG) {
			Log.i(tag, tag + ".deleteAllTextures()");
		}
		synchronized(textures) {
			final int[] id = new int[1];
			for (Texture texture : (Collection<Texture>) textures.values()) {
				// Every entry gets glDeleteTextures with its glId. The entries stay, so that the
				// next load uploads them again for their holders (the HUD, the player).
				texture.uploaded = false;
				id[0] = texture.glId;
				gl.glDeleteTextures(id.length, id, 0);
				final int error = gl.glGetError();
				if (error != GL10.GL_NO_ERROR) {
					Log.e(tag, ".deleteAllTextures() error: " + error + ": " + GLU.gluErrorString(error));
				}
				texture.invalidated = true;
			}
		}
		// Readers poll this with wereTexturesDeleted and reset it with clearDeletedFlag.
		texturesDeleted = true;
	}

	/**
	 * Si se eliminaron todas las <code>Texture</code>
	 * @return boolean <code>True</code> si estaban todos eliminados
	 */
	public static boolean wereTexturesDeleted() {
		return texturesDeleted;
	}

	/**
	 * Limpia la bandera de texturas eliminadas
	 */
	public static void clearDeletedFlag() {
		texturesDeleted = false;
	}

	/**
	 * Limpia la bandera de texturas cargadas en el hardware
	 */
	public static void clearLoadedFlag() {
		loadedToHardware = false;
	}


	/**
	 * Limpia el estado de cada <code>Texture</code> para que sean recreadas
	 */
	static void invalidateAllTextures() {
		if (RenredorApplication.DEBUG) {
			Log.i(tag, tag + ".invalidateAllTextures()");
		}
		synchronized(textures) {
			for (final Texture texture : (Collection<Texture>) textures.values()) {
				// Unlike deleteAllTextures, entries stay in the map and no GL names are deleted.
				// The next load re-uploads the same objects.
				texture.reset();
			}
			loadedToHardware = false;

		}
	}
}
