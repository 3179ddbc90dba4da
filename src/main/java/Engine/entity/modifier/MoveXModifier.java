/*
 * Drives only x through SingleValueSpanShapeModifier. Each call reads the entity's current y and
 * passes it back, so y is kept.
 */
package Engine.entity.modifier;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.SingleValueSpanShapeModifier;
import Engine.entity.modifier.ease.IEaseFunction;

/**
 * Moves the entity's x from one value to another; y stays.
 */
public class MoveXModifier extends SingleValueSpanShapeModifier {
	// ===========================================================
	// Constructors
	// ===========================================================

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		// No listener and the default ease.
		this(pDuration, pFromX, pToX, null, IEaseFunction.DEFAULT);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pEntityModifierListener, pEaseFunction);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public MoveXModifier clone() {
		// The copy starts fresh and shares the listener and ease function.
		return new MoveXModifier(this.mDuration, this.mFromValue, this.mToValue, this.mEntityModifierListener, this.mEaseFunction);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pX) {
		// The first update puts x at its start value, whatever x was before.
		pItem.setPosition(pX, pItem.getY());
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pX) {
		// Reads y at each step, so a change to y made elsewhere between steps is kept.
		pItem.setPosition(pX, pItem.getY());
	}
}
