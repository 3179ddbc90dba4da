/*
 * Quadratic ease-out held as one shared, stateless instance: progress rises fast and levels off at
 * 1.
 */
package Engine.entity.modifier.ease;

/**
 * Starts fast and slows down: the mirror of t squared, t (2 - t).
 */
public class EaseQuadOut implements IEaseFunction {
	// ===========================================================
	// Fields
	// ===========================================================

	private static final EaseQuadOut INSTANCE = new EaseQuadOut();

	// ===========================================================
	// Constructors
	// ===========================================================

	private EaseQuadOut() {
	}

	public static EaseQuadOut getInstance() {
		// Shared by all callers, since nothing in it changes.
		return INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		// For example, t 0.5 gives 0.75 and t 1 gives 1; the slope falls from 2 at the start to 0
		// at the end.
		return t * (2 - t);
	}
}
