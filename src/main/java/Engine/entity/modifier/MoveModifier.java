/*
 * Passes x as value A and y as value B through DoubleValueSpanShapeModifier. Both follow one eased
 * percentage, so the entity moves in a straight line from start to end.
 */
package Engine.entity.modifier;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.DoubleValueSpanShapeModifier;
import Engine.entity.modifier.ease.IEaseFunction;

/**
 * Moves the entity's x and y together in a straight line.
 */
public class MoveModifier extends DoubleValueSpanShapeModifier {
	// ===========================================================
	// Constructors
	// ===========================================================

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		// Always uses no listener and the default ease function.
		super(pDuration, pFromX, pToX, pFromY, pToY, null, IEaseFunction.DEFAULT);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public MoveModifier clone() {
		// The copy starts from the beginning, with the same ends and no listener.
		return new MoveModifier(this.mDuration, this.mFromValue, this.mToValue, this.mFromValueB, this.mToValueB);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pX, final float pY) {
		// Ignores the percentage and sets both coordinates at once.
		pItem.setPosition(pX, pY);
	}
}
