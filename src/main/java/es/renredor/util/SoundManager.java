package es.renredor.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.core.Settings;

/**
 * Plays the looping background music from R.raw and the one-shot effects, both as Settings allows
 * (on or off, and the volume). No effect has a sound of its own, so each one plays the
 * placeholder sound.
 */
public class SoundManager {
	public static final int ATTACK_1A = 1;
	public static final int ATTACK_1B = 2;
	public static final int ATTACK_1C = 3;
	public static final int ATTACK_2 = 4;
	public static final int ATTACK_3A = 5;
	public static final int ATTACK_3B = 6;
	public static final int ATTACK_3C = 7;
	public static final int ATTACK_4 = 8;
	public static final int ATTACK_DEFAULT = 9;
	public static final int SWING_1 = 10;
	public static final int SWING_2 = 11;
	public static final int SWING_3 = 12;
	public static final int SWING_4 = 13;
	public static final int SWING_DEFAULT = 14;
	public static final int DEATH_1 = 15;
	public static final int DEATH_2 = 16;
	public static final int DEATH_DEFAULT = 17;
	public static final int HIT = 18;
	public static final int PROJECTILE = 19;
	public static final int AURA = 20;
	public static final int EXPLOSION = 21;
	public static final int GLOWING_BALL = 22;
	public static final int NET = 23;
	public static final int CHEST_OPEN = 24;
	public static final int SOUND_FLOWER = 25;
	public static final int SOUND_ITEM = 26;
	public static final int SOUND_VALUED_ITEM = 27;
	public static final int SOUND_WEAPON = 28;
	public static final int SOUND_EQUIPMENT = 29;
	public static final int SOUND_CONSUME = 30;
	public static final int PULSE_SOUND = 31;
	public static final int WAVE_SOUND = 32;

	public static int swordSound = SWING_1;
	public static int axeSound = SWING_2;
	public static int clubSound = SWING_3;
	public static int defaultSound = SWING_DEFAULT;

	private static SoundManager instance;

	/**
	 * The track last asked for, so that switching music back on resumes it.
	 */
	public int backgroundMusic;

	private final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private final int placeholder;
	private MediaPlayer music;

	private SoundManager() {
		// Loading takes a moment, so the sound is loaded before the first effect asks for it.
		placeholder = pool.load(RenredorApplication.getContext(), R.raw.menu_sound_22_64_m, 1);
	}

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	/**
	 * Plays an effect once, at volume 0..1 times the effect volume of the settings.
	 */
	public synchronized void play(final int soundId, final float volume) {
		final Settings settings = Settings.getInstance();
		if (!settings.isPlaySounds()) {
			return;
		}
		final float level = volume * settings.getSfxVolume();
		pool.play(placeholder, level, level, 1, 0, 1f);
	}

	/**
	 * Loops the given raw resource as background music, in place of the current track.
	 */
	public synchronized void playMusic(final int rawResId) {
		stopMusic();
		backgroundMusic = rawResId;
		if (rawResId == 0 || !Settings.getInstance().isPlayMusic()) {
			return;
		}
		music = MediaPlayer.create(RenredorApplication.getContext(), rawResId);
		if (music != null) {
			music.setLooping(true);
			updateVolume();
			music.start();
		}
	}

	public synchronized void stopMusic() {
		if (music != null) {
			music.stop();
			music.release();
			music = null;
		}
	}

	/**
	 * Applies the music volume of the settings to the playing track.
	 */
	public synchronized void updateVolume() {
		if (music != null) {
			final float level = Settings.getInstance().getMusicVolume();
			music.setVolume(level, level);
		}
	}
}
