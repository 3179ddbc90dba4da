/*
 * Keeps the entities it owns and one master volume. Setting the volume notifies every entity so
 * each can rescale, and releaseAll stops, frees and forgets them all.
 */
package Engine.audio;

import java.util.ArrayList;

/**
 * Holds audio entities and a master volume that scales each entity's own volume.
 */
public abstract class BaseAudioManager<T extends BaseAudioEntity> {
	// ===========================================================
	// Fields
	// ===========================================================

	protected final ArrayList<T> mAudioEntities = new ArrayList<T>();
	protected float mMasterVolume = 1.0f;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	/**
	 * Stored before the loop because entities read the new value back through getMasterVolume
	 * while they handle the notification.
	 */
	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
		for (T audioEntity : this.mAudioEntities) {
			audioEntity.onMasterVolumeChanged(pMasterVolume);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void add(final T pAudioEntity) {
		// No duplicate check: an entity added twice is notified twice and stopped and released
		// twice.
		this.mAudioEntities.add(pAudioEntity);
	}

	public void releaseAll() {
		for (T audioEntity : this.mAudioEntities) {
			audioEntity.stop();
			audioEntity.release();
		}
		// Cleared afterwards, so released entities get no later volume notifications.
		this.mAudioEntities.clear();
	}
}
