/*
 * Gives every modifier the whole time step on the same entity and reports the largest time any of
 * them used. It finishes once all of them report finished. It overrides onUpdate entirely, so
 * BaseEntityModifier's hooks never run here.
 */
package Engine.entity.modifier;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.BaseEntityModifier;
import Engine.entity.modifier.Abstract.IEntityModifier;

/**
 * Runs its modifiers side by side on the same entity and ends, telling its listener, when the
 * longest of them ends.
 */
public class ParallelEntityModifier extends BaseEntityModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	private final IEntityModifier[] mEntityModifiers;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ParallelEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(0, pEntityModifierListener);
		this.mEntityModifiers = pEntityModifiers;
		for (final IEntityModifier modifier : pEntityModifiers) {
			// Example: children of 1 and 3 seconds give a duration of 3; an empty list keeps the
			// duration at 0.
			this.mDuration = Math.max(this.mDuration, modifier.getDuration());
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public ParallelEntityModifier clone() {
		final IEntityModifier[] modifiers = new IEntityModifier[this.mEntityModifiers.length];
		for (int i = 0; i < modifiers.length; i++) {
			modifiers[i] = this.mEntityModifiers[i].clone();
		}
		// Clones every child, so the copy has its own timing, but it shares the listener.
		return new ParallelEntityModifier(this.mEntityModifierListener, modifiers);
	}

	@Override
	public void reset() {
		super.reset();
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		float used = 0;
		boolean finished = true;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			// A child that has already finished returns 0 and so no longer counts toward the time
			// used. Example: with children of 1 and 3 seconds, an update of 2 uses 1 and 2, so the
			// result is 2. A second update of 2 uses 0 and 1, the result is 1, and both children
			// are now finished.
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			finished &= modifier.isFinished();
		}
		this.mSecondsElapsed += used;
		// With no children, this is true on the first update, which returns 0.
		if (finished) {
			this.mFinished = true;
			if (this.mEntityModifierListener != null) {
				this.mEntityModifierListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}
}
