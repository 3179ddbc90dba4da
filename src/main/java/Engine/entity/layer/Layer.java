/*
 * Adds no behaviour of its own: both constructors pass straight to Entity, and the second one also
 * passes the starting x and y.
 */
package Engine.entity.layer;

import Engine.entity.Entity;

/**
 * A plain entity that groups children in a scene.
 */
public class Layer extends Entity {

	private static final long serialVersionUID = 1L;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Layer() {
		super();
	}

	public Layer(final float pX, final float pY) {
		super(pX, pY);
	}
}
