/*
 * Sine ease-in-out held as one shared, stateless instance: progress is slow at both ends and
 * fastest at mid-time.
 */
package Engine.entity.modifier.ease;

/**
 * Slow at both ends along half a cosine: (1 - cos(t pi)) / 2.
 */
public class EaseSineInOut implements IEaseFunction {
	// ===========================================================
	// Fields
	// ===========================================================

	private static final EaseSineInOut INSTANCE = new EaseSineInOut();

	// ===========================================================
	// Constructors
	// ===========================================================

	private EaseSineInOut() {
	}

	public static EaseSineInOut getInstance() {
		// Shared by all callers, since nothing in it changes.
		return INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// For example, t 0.25 gives about 0.146, t 0.5 gives 0.5 and t 1 gives 1, symmetric about
		// the middle.
		return (1 - (float) Math.cos(pSecondsElapsed / pDuration * Math.PI)) / 2;
	}
}
