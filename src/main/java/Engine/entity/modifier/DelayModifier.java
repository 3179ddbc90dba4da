/*
 * Uses only BaseEntityModifier's timing with its empty hooks: it uses up its duration, finishes
 * and tells the listener. Inside a loop or a parallel, it takes up time without changing anything.
 */
package Engine.entity.modifier;

import Engine.entity.modifier.Abstract.BaseEntityModifier;

/**
 * Changes nothing: waits its duration, then tells its listener.
 */
public class DelayModifier extends BaseEntityModifier {
	// ===========================================================
	// Constructors
	// ===========================================================

	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public DelayModifier clone() {
		// The copy starts with no elapsed time and shares the same listener object.
		return new DelayModifier(this.mDuration, this.mEntityModifierListener);
	}
}
