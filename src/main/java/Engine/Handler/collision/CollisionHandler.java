/*
 * Tests a pair of shapes once per update and reports each hit to a callback. The callback's
 * boolean return decides whether testing continues. The only state kept between updates is the
 * stopped flag, and reset leaves it as it is.
 */
package Engine.Handler.collision;

import Engine.Handler.IUpdateHandler;
import Engine.entity.shape.IShape;

/**
 * Asks each update whether the check shape collides with the target shape and tells the callback
 * on a hit, until the callback returns false.
 */
public class CollisionHandler implements IUpdateHandler {
	// ===========================================================
	// Fields
	// ===========================================================

	private final ICollisionCallback mCollisionCallback;
	private final IShape mCheckShape;
	private final IShape mTargetShape;
	/**
	 * Set once the callback returns false; from then on onUpdate skips even the collision test.
	 */
	private boolean mStopped;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CollisionHandler(final ICollisionCallback pCollisionCallback, final IShape pCheckShape, final IShape pTargetShape) {
		this.mCollisionCallback = pCollisionCallback;
		this.mCheckShape = pCheckShape;
		this.mTargetShape = pTargetShape;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void onUpdate(final float pSecondsElapsed) {
		// The stopped flag is checked first, so a stopped handler never calls collidesWith.
		if(!this.mStopped && this.mCheckShape.collidesWith(this.mTargetShape)) {
			// A callback that returns true keeps the handler testing, so an overlap that lasts is
			// reported again on every update.
			this.mStopped = !this.mCollisionCallback.onCollision(this, this.mCheckShape, this.mTargetShape);
		}
	}

	/**
	 * A stopped handler stays stopped.
	 */
	public void reset() {

	}
}
