/*
 * Holds the background music as a lazily created singleton. create loads track MUSIC_RES[7], sets
 * it to loop and starts it; pause and resume act only while a track exists, and destory stops it
 * and clears the reference. Each method catches its own exceptions and only prints them.
 */
package com.tortetix.totorobridge;

import Engine.audio.music.Music;
import Engine.audio.music.MusicFactory;
import Engine.ui.activity.BaseGameActivity;

import java.io.IOException;

public class MusicPlayer implements Constants {
	private Music mCurMuic = null;

	private static MusicPlayer sInstance = null;

	private MusicPlayer() {

	}

	/**
	 * Created on first use; later calls return the same instance.
	 */
	public static MusicPlayer getInstance() {
		if (sInstance == null) {
			sInstance = new MusicPlayer();
		}
		return sInstance;
	}

	public void create(BaseGameActivity activity) {
		try {
			mCurMuic = MusicFactory.createMusicFromAsset(activity
					.getEngine().getMusicManager(), activity, MUSIC_RES[7]);
			mCurMuic.setLooping(true);
			mCurMuic.play();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no track loaded, the stop call throws inside the try and is only printed.
	 */
	public void destory() {
		try {
			mCurMuic.stop();
			mCurMuic = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		try {
			// The null and isPlaying checks make repeated pause or resume calls do nothing.
			if (mCurMuic != null && mCurMuic.isPlaying()) {
				mCurMuic.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resume() {
		try {
			if (mCurMuic != null && !mCurMuic.isPlaying()) {
				mCurMuic.resume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
