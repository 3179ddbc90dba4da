/*
 * Drives only y through SingleValueSpanShapeModifier. Each call reads the entity's current x and
 * passes it back, so x is kept.
 */
package Engine.entity.modifier;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.SingleValueSpanShapeModifier;
import Engine.entity.modifier.ease.IEaseFunction;

/**
 * Moves the entity's y from one value to another; x stays.
 */
public class MoveYModifier extends SingleValueSpanShapeModifier {
	// ===========================================================
	// Constructors
	// ===========================================================

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		// Chooses the ease function but sets no listener.
		this(pDuration, pFromY, pToY, null, pEaseFunction);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener) {
		// Sets a listener and uses the default ease function.
		this(pDuration, pFromY, pToY, pEntityModifierListener, IEaseFunction.DEFAULT);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromY, pToY, pEntityModifierListener, pEaseFunction);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public MoveYModifier clone() {
		// The copy starts fresh and shares the listener and ease function.
		return new MoveYModifier(this.mDuration, this.mFromValue, this.mToValue, this.mEntityModifierListener, this.mEaseFunction);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pY) {
		// The first update puts y at its start value, whatever y was before.
		pItem.setPosition(pItem.getX(), pY);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pY) {
		// Reads x at each step, so a change to x made elsewhere between steps is kept.
		pItem.setPosition(pItem.getX(), pY);
	}
}
