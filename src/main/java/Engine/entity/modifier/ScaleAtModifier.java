/*
 * Scales an entity about a fixed local centre. Before the shared scale animation takes its first
 * values, the entity's scale centre is set, and ScaleModifier then drives the x and y scale over
 * the duration. The centre is held in two final fields and copied into every clone, so each run
 * uses the same pivot.
 */
package Engine.entity.modifier;

import Engine.entity.IEntity;
import Engine.entity.modifier.ease.IEaseFunction;

/**
 * Sets the scale centre it names (local to the entity), then scales x and y from their start to
 * their end.
 */
public class ScaleAtModifier extends ScaleModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mScaleCenterX;
	/**
	 * Together with mScaleCenterX, this is the pivot in entity-local coordinates; both are final,
	 * so a different pivot needs a new modifier.
	 */
	private final float mScaleCenterY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale, final float pScaleCenterX, final float pScaleCenterY, final IEaseFunction pEaseFunction) {
		// Uniform form: the same start and end go to both axes, and no listener is attached.
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale, pScaleCenterX, pScaleCenterY, null, pEaseFunction);
	}

	public ScaleAtModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY, final float pScaleCenterX, final float pScaleCenterY, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromScaleX, pToScaleX, pFromScaleY, pToScaleY, pEntityModifierListener, pEaseFunction);
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public ScaleAtModifier clone() {
		// Builds a fresh modifier from the same spans, pivot, listener and ease function; the
		// listener and ease objects are shared, not cloned.
		return new ScaleAtModifier(this.mDuration, this.mFromValue, this.mToValue, this.mFromValueB, this.mToValueB, this.mScaleCenterX, this.mScaleCenterY, this.mEntityModifierListener, this.mEaseFunction);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pScaleX) {
		// Set first, so the centre is already in place when super applies the initial values.
		pItem.setScaleCenter(this.mScaleCenterX, this.mScaleCenterY);
		super.onSetInitialValue(pItem, pScaleX);
	}
}
