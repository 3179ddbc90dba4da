/*
 * Sets alpha to the start value of 1 on the first update, so the fade begins fully opaque whatever
 * alpha was before. Each later update sets the eased value.
 */
package Engine.entity.modifier;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.SingleValueSpanShapeModifier;
import Engine.entity.modifier.ease.IEaseFunction;

/**
 * Takes the entity's alpha from 1 to 0.
 */
public class FadeOutModifier extends SingleValueSpanShapeModifier {
	// ===========================================================
	// Constructors
	// ===========================================================

	public FadeOutModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		// Always uses the default ease function; only the duration and the listener can be chosen.
		super(pDuration, 1, 0, pEntityModifierListener, IEaseFunction.DEFAULT);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public FadeOutModifier clone() {
		return new FadeOutModifier(this.mDuration, this.mEntityModifierListener);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pAlpha) {
		pItem.setAlpha(pAlpha);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pAlpha) {
		// With an eased percentage of 0.5, alpha is 1 + (0 - 1) * 0.5 = 0.5.
		pItem.setAlpha(pAlpha);
	}
}
