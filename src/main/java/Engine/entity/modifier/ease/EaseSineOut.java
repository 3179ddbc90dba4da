/*
 * Sine ease-out held as one shared, stateless instance: progress rises quickly and slows as it
 * reaches 1.
 */
package Engine.entity.modifier.ease;

/**
 * Slows down along a quarter sine: sin(t pi / 2).
 */
public class EaseSineOut implements IEaseFunction {
	// ===========================================================
	// Fields
	// ===========================================================

	private static final EaseSineOut INSTANCE = new EaseSineOut();

	// ===========================================================
	// Constructors
	// ===========================================================

	private EaseSineOut() {
	}

	public static EaseSineOut getInstance() {
		// Shared by all callers, since nothing in it changes.
		return INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// For example, t 0.5 gives sin(pi/4), about 0.707; the sine is computed in double and cast
		// to float.
		return (float) Math.sin(pSecondsElapsed / pDuration * Math.PI / 2);
	}
}
