/*
 * Common base for playable audio. It stores its own left and right volume and reads the master
 * volume from the manager it was built with. Subclasses such as Music send the product of the two
 * to the player, and apply it again when the manager calls onMasterVolumeChanged.
 */
package Engine.audio;

/**
 * A sound or music owned by an audio manager, with a left and right volume that the manager's
 * master volume scales.
 */
public abstract class BaseAudioEntity {
	// ===========================================================
	// Fields
	// ===========================================================

	private final BaseAudioManager<? extends BaseAudioEntity> mAudioManager;

	/**
	 * Per-channel volume before master scaling; 1 is the default full level.
	 */
	protected float mLeftVolume = 1.0f;
	protected float mRightVolume = 1.0f;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseAudioEntity(final BaseAudioManager<? extends BaseAudioEntity> pAudioManager) {
		this.mAudioManager = pAudioManager;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	protected BaseAudioManager<? extends BaseAudioEntity> getAudioManager() {
		return this.mAudioManager;
	}

	public float getMasterVolume() {
		return this.mAudioManager.getMasterVolume();
	}

	/**
	 * Mean of both channels, e.g. 0.2 left and 0.6 right give 0.4, so an uneven balance is
	 * reported as a single level.
	 */
	public float getVolume() {
		return (this.mLeftVolume + this.mRightVolume) * 0.5f;
	}

	public void setVolume(final float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	/**
	 * Only stores the levels here. Music overrides this to send them to its player as well, and
	 * the single-value setVolume reaches the player through this call.
	 */
	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public abstract void play();

	public abstract void pause();

	public abstract void resume();

	public abstract void stop();

	public abstract void release();

	public abstract void setLooping(final boolean pLooping);

	/**
	 * Called by the manager on every held entity after its master volume changes.
	 */
	public abstract void onMasterVolumeChanged(final float pMasterVolume);
}
