/*
 * Sine ease-in held as one shared, stateless instance, mapping elapsed time over duration to a
 * progress that starts slowly.
 */
package Engine.entity.modifier.ease;

/**
 * Starts slowly along a quarter cosine: 1 - cos(t pi / 2).
 */
public class EaseSineIn implements IEaseFunction {
	// ===========================================================
	// Fields
	// ===========================================================

	private static final EaseSineIn INSTANCE = new EaseSineIn();

	// ===========================================================
	// Constructors
	// ===========================================================

	private EaseSineIn() {
	}

	public static EaseSineIn getInstance() {
		// Shared by all callers, since nothing in it changes.
		return INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// The cosine is taken in double and cast to float. For example, t 0.5 gives 1 - cos(pi/4),
		// about 0.293, and t 1 gives 1 up to rounding.
		return 1 - (float) Math.cos(pSecondsElapsed / pDuration * Math.PI / 2);
	}
}
