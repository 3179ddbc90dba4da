/*
 * Animates an entity's x and y scale between two pairs of values. The span base class supplies the
 * in-between values on each update, and this class only applies them with setScale. The public
 * constructors give both axes one span, while the protected one lets subclasses such as
 * ScaleAtModifier give each axis its own.
 */
package Engine.entity.modifier;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.DoubleValueSpanShapeModifier;
import Engine.entity.modifier.ease.IEaseFunction;

/**
 * Scales the entity from one value to another, both axes alike.
 */
public class ScaleModifier extends DoubleValueSpanShapeModifier {
	// ===========================================================
	// Constructors
	// ===========================================================

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		// Uses IEaseFunction.DEFAULT, elapsed time over duration, so the scale changes linearly.
		this(pDuration, pFromScale, pToScale, IEaseFunction.DEFAULT);
	}

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEaseFunction pEaseFunction) {
		// Passes the one span to both axes, with no listener.
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale, null, pEaseFunction);
	}

	protected ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromScaleX, pToScaleX, pFromScaleY, pToScaleY, pEntityModifierListener, pEaseFunction);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public ScaleModifier clone() {
		// The clone keeps both axis spans and shares the listener and ease function objects.
		return new ScaleModifier(this.mDuration, this.mFromValue, this.mToValue, this.mFromValueB, this.mToValueB, this.mEntityModifierListener, this.mEaseFunction);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pScaleX, final float pScaleY) {
		// pPercentageDone is unused here; the values passed in are already the scales to apply.
		pItem.setScale(pScaleX, pScaleY);
	}
}
