/*
 * Sets the rotation centre once, on the first update of each run, and then sets only the rotation
 * on every step. The angle goes from the start value to the end value through the ease function.
 */
package Engine.entity.modifier;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.SingleValueSpanShapeModifier;
import Engine.entity.modifier.ease.IEaseFunction;

/**
 * Sets the rotation centre it names (local to the entity), then turns the entity from one angle to
 * another, in degrees.
 */
public class RotationAtModifier extends SingleValueSpanShapeModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mRotationCenterX;
	private final float mRotationCenterY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RotationAtModifier(final float pDuration, final float pFromRotation, final float pToRotation, final float pRotationCenterX, final float pRotationCenterY, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromRotation, pToRotation, pEntityModifierListener, pEaseFunction);
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public RotationAtModifier clone() {
		// The copy keeps the same centre, ends, listener and ease function, and starts from the
		// beginning.
		return new RotationAtModifier(this.mDuration, this.mFromValue, this.mToValue, this.mRotationCenterX, this.mRotationCenterY, this.mEntityModifierListener, this.mEaseFunction);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pRotation) {
		// Sets the centre before the first rotation, so the start angle already turns about this
		// centre.
		pItem.setRotationCenter(this.mRotationCenterX, this.mRotationCenterY);
		pItem.setRotation(pRotation);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pRotation) {
		// Leaves the centre as it is, so a centre changed elsewhere during the run stays in
		// effect.
		pItem.setRotation(pRotation);
	}
}
