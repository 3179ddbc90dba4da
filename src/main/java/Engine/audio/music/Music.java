/*
 * Wraps one MediaPlayer that MusicFactory hands over already prepared. Playback calls go straight
 * to the player. Every volume change goes through setVolume, so the player always gets the
 * entity's own level times the manager's master volume.
 */
package Engine.audio.music;

import Engine.audio.BaseAudioEntity;

import android.media.MediaPlayer;

/**
 * A track played by its own prepared MediaPlayer, at its volume times the master volume.
 */
public class Music extends BaseAudioEntity {
	// ===========================================================
	// Fields
	// ===========================================================

	private final MediaPlayer mMediaPlayer;

	// ===========================================================
	// Constructors
	// ===========================================================

	Music(final MusicManager pMusicManager, final MediaPlayer pMediaPlayer) {
		// Package-private, so only code in this package can build one; MusicFactory does so and
		// then adds it to the manager.
		super(pMusicManager);
		this.mMediaPlayer = pMediaPlayer;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void play() {
		this.mMediaPlayer.start();
	}

	@Override
	public void pause() {
		this.mMediaPlayer.pause();
	}

	@Override
	public void resume() {
		// Same call as play; a paused player continues from where it stopped.
		this.mMediaPlayer.start();
	}

	@Override
	public void stop() {
		this.mMediaPlayer.stop();
	}

	@Override
	public void release() {
		this.mMediaPlayer.release();
	}

	@Override
	public void setLooping(final boolean pLooping) {
		this.mMediaPlayer.setLooping(pLooping);
	}

	@Override
	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		super.setVolume(pLeftVolume, pRightVolume);
		final float masterVolume = this.getMasterVolume();
		// E.g. left 0.8 and right 0.4 at master 0.5 reach the player as 0.4 and 0.2, while the
		// stored levels stay unscaled.
		this.mMediaPlayer.setVolume(pLeftVolume * masterVolume, pRightVolume * masterVolume);
	}

	@Override
	public void onMasterVolumeChanged(final float pMasterVolume) {
		// Sends the stored levels again. setVolume reads the new master from the manager, which
		// has already stored it, so the argument itself is not needed here.
		this.setVolume(this.mLeftVolume, this.mRightVolume);
	}
}
