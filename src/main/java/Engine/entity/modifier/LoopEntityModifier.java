/*
 * Wraps one modifier and drives it itself in onUpdate, bypassing BaseEntityModifier's hooks. It
 * counts finished runs in mLoop and rewinds the inner modifier between runs. It is built with no
 * listener, so it tells nobody when it ends.
 */
package Engine.entity.modifier;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.BaseEntityModifier;
import Engine.entity.modifier.Abstract.IEntityModifier;

/**
 * Runs its modifier the given number of times (-1: for ever), rewinding it after each run; time
 * left over at the end of a run goes on to the next.
 */
public class LoopEntityModifier extends BaseEntityModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	private final IEntityModifier mEntityModifier;
	private final int mLoopCount;
	private int mLoop;

	// ===========================================================
	// Constructors
	// ===========================================================

	public LoopEntityModifier(final int pLoopCount, final IEntityModifier pEntityModifier) {
		// Example: 3 runs of a 2-second modifier give a duration of 6.
		super(pLoopCount == -1 ? Float.POSITIVE_INFINITY : pLoopCount * pEntityModifier.getDuration(), null);
		this.mEntityModifier = pEntityModifier;
		this.mLoopCount = pLoopCount;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public LoopEntityModifier clone() {
		// Clones the inner modifier as well, so the copy keeps its own timing.
		return new LoopEntityModifier(this.mLoopCount, this.mEntityModifier.clone());
	}

	@Override
	public void reset() {
		super.reset();
		this.mLoop = 0;
		// Also rewinds the inner modifier, so a new run starts from its first step.
		this.mEntityModifier.reset();
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		// Example: inner duration 1, loop count 2, update of 1.5. The first call uses 1, the run
		// ends, mLoop becomes 1 and the inner modifier is reset. The second call uses 0.5, and 1.5
		// is returned.
		float left = pSecondsElapsed;
		while (left > 0 && !this.mFinished) {
			final float used = this.mEntityModifier.onUpdate(left, pItem);
			left -= used;
			this.mSecondsElapsed += used;
			if (this.mEntityModifier.isFinished()) {
				// With a count of -1, mLoop never equals the count, so the loop never finishes.
				if (++this.mLoop == this.mLoopCount) {
					this.mFinished = true;
				} else {
					this.mEntityModifier.reset();
				}
			}
		}
		return pSecondsElapsed - left;
	}
}
