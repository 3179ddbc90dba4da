/*
 * Adds a second value that follows the same eased percentage as the first. The superclass computes
 * the percentage and value A. The two overrides here work out value B and pass both values to
 * onSetValues. Subclasses implement only onSetValues, so the two values always change together.
 */
package Engine.entity.modifier.Abstract;

import Engine.entity.IEntity;
import Engine.entity.modifier.ease.IEaseFunction;

/**
 * Takes two values (A, e.g. x, and B, e.g. y) from their start to their end together, through one
 * ease function.
 */
public abstract class DoubleValueSpanShapeModifier extends SingleValueSpanShapeModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	protected final float mFromValueB;
	protected final float mToValueB;

	// ===========================================================
	// Constructors
	// ===========================================================

	public DoubleValueSpanShapeModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValueA, pToValueA, pEntityModifierListener, pEaseFunction);
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pValueA) {
		// The first update passes a percentage of 0 and B's start value, along with A's start
		// value.
		this.onSetValues(pItem, 0, pValueA, this.mFromValueB);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pValueA) {
		// B uses the percentage A was given; with B from 10 to 30 and a percentage of 0.5, B is 10
		// + 20 * 0.5 = 20.
		this.onSetValues(pItem, pPercentageDone, pValueA, this.mFromValueB + (this.mToValueB - this.mFromValueB) * pPercentageDone);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected abstract void onSetValues(final IEntity pItem, final float pPercentageDone, final float pValueA, final float pValueB);
}
