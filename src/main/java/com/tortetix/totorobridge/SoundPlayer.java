/*
 * A lazily created singleton that loads sounds by index from SOUND_RES and caches them in a map.
 * init must run before playSound, because it sets the activity and map that playSound uses. init
 * preloads only SOUND_READY_GO; any other sound is loaded on its first play.
 */
package com.tortetix.totorobridge;

import Engine.audio.sound.Sound;
import Engine.audio.sound.SoundFactory;
import Engine.ui.activity.BaseGameActivity;

import java.io.IOException;
import java.util.HashMap;

public class SoundPlayer implements Constants {
	private static SoundPlayer sInstance = null;
	private BaseGameActivity activity = null;
	private HashMap<Integer, Sound> map = null;

	private SoundPlayer() {
	}

	/**
	 * Not synchronized, so the first call must come from a single thread.
	 */
	public static SoundPlayer getInstance() {
		if (sInstance == null)
			sInstance = new SoundPlayer();
		return sInstance;
	}

	public void init(BaseGameActivity acti) {
		activity = acti;
		map = new HashMap<Integer, Sound>();
		Sound bgSound = null;
		try {
			bgSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(),
					activity, SOUND_RES[SOUND_READY_GO]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed load stores null here, so playSound tries to load it again.
		map.put(SOUND_READY_GO, bgSound);
	}

	public void playSound(int index) {
		// On a cache miss the sound is loaded and stored even if the load failed, so a missing
		// sound is loaded again on each play.
		Sound mp = map.get(index);
		if (mp == null) {
			String bgsound = SOUND_RES[index];
			try {
				mp = SoundFactory.createSoundFromAssetLoadByPlay(
						activity.getSoundManager(), activity, bgsound);
			} catch (IOException e) {
				e.printStackTrace();
			}
			map.put(index, mp);
		}
		if (mp != null)
			try {
				// Only SOUND_BUTTON gets its volume set before playing.
				if (index == SOUND_BUTTON) {
					mp.setVolume(100f);
				}
				mp.play();
			} catch (Exception e) {
			}
	}
}
