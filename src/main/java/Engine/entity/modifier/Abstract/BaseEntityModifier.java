/*
 * Holds the timing that single modifiers share. onUpdate clamps each step to the time left and
 * calls onManagedInitialize on the first step and onManagedUpdate on every step. It then returns
 * the seconds it used, so loops and parallels can pass the rest of the step on. Subclasses fill in
 * only the two hooks. Composite modifiers override onUpdate and reuse mFinished, mSecondsElapsed
 * and mDuration.
 */
package Engine.entity.modifier.Abstract;

import Engine.entity.IEntity;

/**
 * Runs over a duration: the first update sets the initial value, each update spends at most the
 * time left and returns what it spent, and the update that reaches the end marks it finished and
 * tells the listener. reset() rewinds it.
 */
public abstract class BaseEntityModifier implements IEntityModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mDuration;
	/**
	 * Seconds used so far, never above mDuration; while it is zero, the next update runs
	 * onManagedInitialize.
	 */
	protected float mSecondsElapsed;
	protected boolean mFinished;
	/**
	 * Starts true; this class only stores this flag and the ignore flag, for whatever code runs
	 * the modifier.
	 */
	private boolean mRemoveWhenFinished = true;
	private boolean mIgnoreUpdate;
	protected final IEntityModifierListener mEntityModifierListener;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		this.mDuration = pDuration;
		this.mEntityModifierListener = pEntityModifierListener;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}

	@Override
	public boolean isIgnoreUpdate() {
		return this.mIgnoreUpdate;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public abstract BaseEntityModifier clone();

	@Override
	public void reset() {
		this.mFinished = false;
		this.mSecondsElapsed = 0;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		// An update of zero seconds leaves the elapsed time at 0, so the next update runs
		// onManagedInitialize again.
		if (this.mSecondsElapsed == 0) {
			this.onManagedInitialize(pItem);
		}
		// Example: with a duration of 2, 1.5 elapsed and an update of 1, left and used are both
		// 0.5. The end is reached, the listener is told, and 0.5 is returned, so the caller keeps
		// the other 0.5. A duration of 0 finishes on the first update and returns 0.
		final float left = this.mDuration - this.mSecondsElapsed;
		final float used = Math.min(pSecondsElapsed, left);
		// Reaching the end sets the elapsed time to the duration exactly, without float drift.
		this.mSecondsElapsed = used < left ? this.mSecondsElapsed + used : this.mDuration;
		// Runs after the elapsed time is updated, so on the final step the hook sees elapsed equal
		// to the duration.
		this.onManagedUpdate(pItem);
		if (this.mSecondsElapsed == this.mDuration) {
			// Finished before the listener runs, so the listener may reset() this modifier.
			this.mFinished = true;
			if (this.mEntityModifierListener != null) {
				this.mEntityModifierListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected void onManagedInitialize(final IEntity pItem) {
	}

	protected void onManagedUpdate(final IEntity pItem) {
	}
}
