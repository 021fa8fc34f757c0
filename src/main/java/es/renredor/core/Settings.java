/*
 * Keeps one shared Settings object, built on the first getInstance call. If an old serialized
 * "settings" file exists, it is read once and then deleted. If there is no such file, or it cannot
 * be read, a new object is filled from the default shared preferences by load. Setters change only
 * memory; save writes every persisted field back under the same keys, plus the app version under
 * VERSION.
 */
package es.renredor.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import es.renredor.RenredorApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Settings of the user, stored in the default shared preferences.
 */
public class Settings implements Serializable {

	private final static long serialVersionUID = 1L;

	/**
	 * Once set, getInstance returns this without touching storage again.
	 */
	private static Settings instance;

	/**
	 * Gets the current settings, taken once from the old serialized file if
	 * it still exists (the file is then deleted), otherwise from the
	 * preferences.
	 */
	public static Settings getInstance() {
		if (instance != null) {
			return instance;
		}

		// getFileStreamPath and openFileInput with the same name refer to the same app-private
		// file.
		final File f = RenredorApplication.getContext().getFileStreamPath("settings");
		if (f.exists()) {
			instance = loadSerializedObject();
			// The HUD size read from the old file is replaced with 0.5.
			if (instance!=null)
				instance.hudSize = 0.5f;
			// The file is deleted whether or not reading succeeded. If deletion fails, the file is
			// read again after the next process start.
			final boolean error = !f.delete();
			if (!error) {
				if (RenredorApplication.DEBUG)
					Log.i("ActivityStack", "Settings file deleted.");
			} else {
				if (RenredorApplication.DEBUG)
					Log.e("ActivityStack",
							"Error deleting Settings file.");
			}
		}

		// Covers both the missing file and a failed read. load then overwrites the new object's
		// defaults.
		if (instance == null) {
			instance = new Settings();
			instance.load();
		}

		return instance;
	}

	/**
	 * Loads a Serialized object from the default settings file
	 */
	private final static Settings loadSerializedObject() {
		if (RenredorApplication.DEBUG)
			Log.d("ActivityStack", "Settings.loadSerializedObject()");
		Settings tmpObj = null;
		try (final InputStream file = RenredorApplication.getContext().openFileInput("settings");
				final ObjectInputStream in = new ObjectInputStream(file)) {
			tmpObj = (Settings) in.readObject();
		} catch (final FileNotFoundException ex) {
			if (RenredorApplication.DEBUG)
				Log.w("ActivityStack",
						"file doesn't exist." + ex.getMessage());
			if (RenredorApplication.DEBUG)
				ex.printStackTrace();
		} catch (final Exception ex) {
			if (RenredorApplication.DEBUG)
				Log.e("ActivityStack",
						"... error: " + ex.getMessage());
			if (RenredorApplication.DEBUG)
				ex.printStackTrace();
		}
		return tmpObj;
	}

	/**
	 * These defaults equal the fallbacks used in load, so a new object and an empty preferences
	 * store give the same values.
	 */
	private String host = "s1.game-server.example";
	private int port = 8888;

	private String username = "";
	private String password = "";
	private boolean gpsMode = false;
	private boolean centerMapOnPlayer = false;
	private int mapZoomLevel = 16;
	private int mapType = 0;
	private boolean fullscreen = false;
	private boolean vibrate = true;
	private boolean playSounds = true;
	private boolean playMusic = true;
	/**
	 * Neither load nor save touches this field, so only an object read from the old serialized
	 * file can hold a value other than false.
	 */
	private boolean ignoringObstacles = false;
	private float sfxVolume = 1;
	private float musicVolume = 1f;
	private float hudSize = 0.5f;

	private float gameViewScale = 1f;

	/**
	 * Stored in preferences as ints and cast back to byte on load.
	 */
	private byte statusFacebook = 0;
	private byte statusTwitter = 0;
	private byte statusGooglePlay = 0;

	public void setStatusTwitter(byte statusTwitter) {
		this.statusTwitter = statusTwitter;
	}

	public void setGameViewScale(float gameViewScale) {
		this.gameViewScale = gameViewScale;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setGpsMode(boolean gpsMode) {
		this.gpsMode = gpsMode;
	}

	/**
	 * Each field falls back to its declared default when its key is missing. VERSION is only
	 * logged. The username is assigned directly, so it is not trimmed the way setUsername trims
	 * it.
	 */
	public final void load() {
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(RenredorApplication.getContext());

		final String version = pref.getString("VERSION", "new");
		if (RenredorApplication.DEBUG)
			Log.v("ActivityStack", "Settings.load() version: " + version);

		setHost(pref.getString("HOST", "s1.game-server.example"));
		setPort(pref.getInt("PORT", 8888));
		username = pref.getString("USERNAME", "");
		setPassword(pref.getString("PASSWORD", ""));
		setGpsMode(pref.getBoolean("MODE_GPS", false));
		setMapZoomLevel(pref.getInt("MAP_ZOOM_LEVEL", 16));
		setCenterMapOnPlayer(pref.getBoolean("CENTER_MAP", false));
		setMapType(pref.getInt("MAP_TYPE", 0));
		setFullscreen(pref.getBoolean("FULLSCREEN", false));
		setVibrate(pref.getBoolean("VIBRATE", true));
		setPlaySounds(pref.getBoolean("PLAY_SFX", true));
		setPlayMusic(pref.getBoolean("PLAY_MUSIC", true));
		setSfxVolume(pref.getFloat("SFX_VOLUME", 1));
		setMusicVolume(pref.getFloat("MUSIC_VOLUME", 1f));
		setHudSize(pref.getFloat("HUD_SIZE", 0.5f));
		setGameViewScale(pref.getFloat("GAME_VIEW_SCALE", 1f));

		// The byte cast keeps the low 8 bits, so values saved from these byte fields come back
		// exactly.
		setStatusFacebook((byte) pref.getInt("STATUS_FB", 0));
		setStatusTwitter((byte) pref.getInt("STATUS_TWITTER", 0));
		setStatusGooglePlay((byte) pref.getInt("STATUS_GOOGLE", 0));
	}

	public void setStatusFacebook(byte statusFacebook) {
		this.statusFacebook = statusFacebook;
	}

	public void setSfxVolume(float sfxVolume) {
		this.sfxVolume = sfxVolume;
	}

	public void setMapZoomLevel(int mapZoomLevel) {
		this.mapZoomLevel = mapZoomLevel;
	}

	public final void setUsername(String username) {
		// Trims surrounding whitespace, so " ana " is stored as "ana"; a null argument throws.
		this.username = username.trim();
	}

	public void setCenterMapOnPlayer(boolean centerMapOnPlayer) {
		this.centerMapOnPlayer = centerMapOnPlayer;
	}

	/**
	 * Writes every field except ignoringObstacles, plus the current version name. commit writes
	 * synchronously and blocks until the write is done.
	 */
	public final void save() {
		if (RenredorApplication.DEBUG)
			Log.d("ActivityStack", "Settings.save()");
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(RenredorApplication.getContext());
		final SharedPreferences.Editor ed = pref.edit();
		ed.putString("VERSION", RenredorApplication.getVersionName());
		ed.putString("HOST", this.host);
		ed.putInt("PORT", this.port);
		ed.putString("USERNAME", this.username);
		ed.putString("PASSWORD", this.password);
		ed.putBoolean("MODE_GPS", this.gpsMode);
		ed.putInt("MAP_ZOOM_LEVEL", this.mapZoomLevel);
		ed.putBoolean("CENTER_MAP", this.centerMapOnPlayer);

		ed.putBoolean("FULLSCREEN", this.isFullscreen());
		ed.putBoolean("VIBRATE", this.vibrate);
		ed.putBoolean("PLAY_SFX", this.playSounds);
		ed.putBoolean("PLAY_MUSIC", this.playMusic);
		ed.putFloat("SFX_VOLUME", this.sfxVolume);
		ed.putFloat("MUSIC_VOLUME", this.musicVolume);
		ed.putFloat("HUD_SIZE", this.hudSize);
		ed.putFloat("GAME_VIEW_SCALE", this.gameViewScale);
		ed.putInt("STATUS_FB", this.statusFacebook);
		ed.putInt("STATUS_TWITTER", this.statusTwitter);
		ed.putInt("STATUS_GOOGLE", this.statusGooglePlay);
		ed.putInt("MAP_TYPE", this.mapType);

		ed.commit();
	}

	public void setStatusGooglePlay(byte statusGooglePlay) {
		this.statusGooglePlay = statusGooglePlay;
	}

	public void setMusicVolume(float musicVolume) {
		this.musicVolume = musicVolume;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public float getGameViewScale() {
		return gameViewScale;
	}

	public void setHudSize(float hudSize) {
		this.hudSize = hudSize;
	}

	public void setPlaySounds(boolean playSounds) {
		this.playSounds = playSounds;
	}

	public final String getUsername() {
		return username;
	}

	public void setPlayMusic(boolean playMusic) {
		this.playMusic = playMusic;
	}

	public final String getPassword() {
		return password;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public boolean isGpsMode() {
		return gpsMode;
	}

	public int getMapZoomLevel() {
		return mapZoomLevel;
	}

	public byte getStatusTwitter() {
		return statusTwitter;
	}

	public byte getStatusFacebook() {
		return statusFacebook;
	}

	public byte getStatusGooglePlay() {
		return statusGooglePlay;
	}

	public boolean isCenterMapOnPlayer() {
		return centerMapOnPlayer;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public boolean isPlaySounds() {
		return playSounds;
	}

	public float getSfxVolume() {
		return sfxVolume;
	}

	public boolean isPlayMusic() {
		return playMusic;
	}

	public float getMusicVolume() {
		return musicVolume;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public boolean isIgnoringObstacles() {
		return ignoringObstacles;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public float getHudSize() {
		return hudSize;
	}

	public int getMapType() {
		return mapType;
	}
}
