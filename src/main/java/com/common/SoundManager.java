package com.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import in.garnoria.sharkattacks.test.R;

import java.util.HashMap;

/**
 * Short effects through a SoundPool per screen, and one looping background track for the app.
 * Nothing plays while GlobalVariables.IS_SOUND_ON is false.
 */
public class SoundManager {

	public SoundPool mSoundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private Context context;

	private static MediaPlayer backgroundPlayer;

	public void initSounds(Context context) {
		this.context = context;
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
	}

	public void addSound(int index, int resId) {
		soundPoolMap.put(index, mSoundPool.load(context, resId, 1));
	}

	public void playSound(int index) {
		if (GlobalVariables.IS_SOUND_ON && soundPoolMap.containsKey(index))
			mSoundPool.play(soundPoolMap.get(index), 1f, 1f, 1, 0, 1f);
	}

	/**
	 * Starts the background track unless it is already playing. MediaPlayer.create gives null
	 * when the sound cannot be prepared; then nothing plays.
	 */
	public static void initMusic(Context context) {
		if (!GlobalVariables.IS_SOUND_ON || (backgroundPlayer != null && backgroundPlayer.isPlaying()))
			return;
		stopBackgroundSound();
		backgroundPlayer = MediaPlayer.create(context, R.raw.background_music);
		if (backgroundPlayer != null) {
			backgroundPlayer.setLooping(true);
			backgroundPlayer.start();
		}
	}

	public static void stopBackgroundSound() {
		if (backgroundPlayer != null) {
			backgroundPlayer.stop();
			backgroundPlayer.release();
			backgroundPlayer = null;
		}
	}
}
