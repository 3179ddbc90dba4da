/*
 * Quadratic ease-in held as one shared, stateless instance: progress grows with the square of
 * elapsed time over duration.
 */
package Engine.entity.modifier.ease;

/**
 * Starts slowly and speeds up: t squared.
 */
public class EaseQuadIn implements IEaseFunction {
	// ===========================================================
	// Fields
	// ===========================================================

	private static final EaseQuadIn INSTANCE = new EaseQuadIn();

	// ===========================================================
	// Constructors
	// ===========================================================

	private EaseQuadIn() {
	}

	public static EaseQuadIn getInstance() {
		// Shared by all callers, since nothing in it changes.
		return INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		// For example, half the time gone gives 0.25 of the change; a zero duration gives a
		// non-finite t, since float division does not throw.
		return t * t;
	}
}
