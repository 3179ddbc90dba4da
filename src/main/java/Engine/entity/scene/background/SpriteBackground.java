/*
 * Background that paints its colour through ColorBackground and then draws one entity on top,
 * updating that entity on the same tick as the background's modifiers.
 */
package Engine.entity.scene.background;

import Engine.entity.IEntity;

import android.graphics.Canvas;

/**
 * Its colour with an entity drawn over it; the entity is updated with the background.
 */
public class SpriteBackground extends ColorBackground {

	private static final long serialVersionUID = 1L;

	// ===========================================================
	// Fields
	// ===========================================================

	protected IEntity mEntity;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SpriteBackground(final IEntity pEntity) {
		// The colour is left to ColorBackground's no-argument constructor.
		this.mEntity = pEntity;
	}

	public SpriteBackground(final float pRed, final float pGreen, final float pBlue, final IEntity pEntity) {
		super(pRed, pGreen, pBlue);
		this.mEntity = pEntity;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onDraw(final Canvas pCanvas) {
		// The colour is drawn first, so the entity draws over it.
		super.onDraw(pCanvas);
		this.mEntity.onDraw(pCanvas);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		// The entity is updated after the background's own modifiers, in the same call.
		this.mEntity.onUpdate(pSecondsElapsed);
	}
}
