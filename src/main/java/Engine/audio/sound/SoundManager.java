package Engine.audio.sound;

import Engine.audio.BaseAudioManager;

import android.media.AudioManager;
import android.media.SoundPool;

/*   
 * SoundManager is used to manage all play effect;
 */
public class SoundManager extends BaseAudioManager<Sound> {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int MAX_SIMULTANEOUS_STREAMS_DEFAULT = 5;

	// ===========================================================
	// Fields
	// ===========================================================

	private final SoundPool mSoundPool;

	// ===========================================================
	// Constructors
	// ===========================================================
	public void pause() {
		// autoPause and autoResume act on every active stream of this pool, not on a single sound.
		this.mSoundPool.autoPause();
	}

	public void resume() {
		this.mSoundPool.autoResume();
	}

	public SoundManager() {
		this(SoundManager.MAX_SIMULTANEOUS_STREAMS_DEFAULT);
	}

	/**
	 * One SoundPool serves all sounds of this manager, with at most pMaxSimultaneousStreams
	 * playing at once (default 5).
	 */
	public SoundManager(final int pMaxSimultaneousStreams) {
		// pMaxSimultaneousStreams: maximum number of streams played at one time
		// AudioManager.STREAM_MUSIC: the type of audio stream
		// 0: the audio sample-rate converter quality, default
		this.mSoundPool = new SoundPool(pMaxSimultaneousStreams, AudioManager.STREAM_MUSIC, 0);
	}

	public boolean unload(int soundID) {
		// Returns false when the ID does not name a loaded sample.
		return mSoundPool.unload(soundID);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	SoundPool getSoundPool() {
		return this.mSoundPool;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void releaseAll() {
		super.releaseAll();
		// The sounds are released first, then the pool; a released SoundPool cannot load or play
		// again.
		this.mSoundPool.release();
	}
}
