package Engine.entity.modifier.ease;

/**
 * Maps the time elapsed in a modifier's duration to the fraction of its change done (0 to 1 at the
 * ends, possibly beyond in between).
 */
public interface IEaseFunction {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final IEaseFunction DEFAULT = (pSecondsElapsed, pDuration) -> pSecondsElapsed / pDuration;

	// ===========================================================
	// Methods
	// ===========================================================

	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
