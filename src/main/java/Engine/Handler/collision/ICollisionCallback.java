package Engine.Handler.collision;

import Engine.Handler.IUpdateHandler;
import Engine.entity.shape.IShape;

/**
 * Told by a CollisionHandler when its shapes collide; false stops the handler for good.
 */
public interface ICollisionCallback {
	// ===========================================================
	// Methods
	// ===========================================================

	public boolean onCollision(final IUpdateHandler pCollisionHandler, final IShape pCheckShape, final IShape pTargetShape);
}
