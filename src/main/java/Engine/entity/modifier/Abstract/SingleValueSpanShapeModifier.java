/*
 * Builds on BaseEntityModifier's timing. On each update it asks the ease function for the fraction
 * done, from the elapsed seconds and the duration. It interpolates linearly from mFromValue to
 * mToValue by that fraction and passes the result to onSetValue. Subclasses decide which entity
 * property receives the value.
 */
package Engine.entity.modifier.Abstract;

import Engine.entity.IEntity;
import Engine.entity.modifier.ease.IEaseFunction;

/**
 * Takes one value from mFromValue to its end value over the duration, through an ease function:
 * the first update hands the start value to onSetInitialValue, every update the eased value to
 * onSetValue.
 */
public abstract class SingleValueSpanShapeModifier extends BaseEntityModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mFromValue;
	protected final float mToValue;
	protected final IEaseFunction mEaseFunction;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SingleValueSpanShapeModifier() {
		// Duration 0, both values 0, no listener and the default ease.
		this(0, 0, 0, null, IEaseFunction.DEFAULT);
	}

	public SingleValueSpanShapeModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mEaseFunction = pEaseFunction;
	}

	/**
	 * Copies the start value as it stands now, since mFromValue is not final, together with the
	 * shared listener and ease function.
	 */
	protected SingleValueSpanShapeModifier(final SingleValueSpanShapeModifier pModifier) {
		this(pModifier.mDuration, pModifier.mFromValue, pModifier.mToValue, pModifier.mEntityModifierListener, pModifier.mEaseFunction);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public abstract SingleValueSpanShapeModifier clone();

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.onSetInitialValue(pItem, this.mFromValue);
	}

	@Override
	protected void onManagedUpdate(final IEntity pItem) {
		// On the last step the elapsed seconds equal mDuration exactly, so the ease function then
		// sees the full duration.
		final float percentageDone = this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		// Example: from 0 to 100 with a percentage of 0.25 gives 0 + 100 * 0.25 = 25.
		this.onSetValue(pItem, percentageDone, this.mFromValue + (this.mToValue - this.mFromValue) * percentageDone);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected abstract void onSetInitialValue(final IEntity pItem, final float pValue);

	protected abstract void onSetValue(final IEntity pItem, final float pPercentageDone, final float pValue);
}
