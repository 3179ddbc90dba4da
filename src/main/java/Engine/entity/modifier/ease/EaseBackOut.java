/*
 * Back-out easing curve held as one shared, stateless instance. getPercentage turns elapsed time
 * over duration into a progress that goes past 1 near the end before settling at 1.
 */
package Engine.entity.modifier.ease;

/**
 * Overshoots the end by about 10% and comes back: with u = t - 1 and s = 1.70158,
 * u u ((s + 1) u + s) + 1.
 */
public class EaseBackOut implements IEaseFunction {
	// ===========================================================
	// Fields
	// ===========================================================

	private static final EaseBackOut INSTANCE = new EaseBackOut();

	// ===========================================================
	// Constructors
	// ===========================================================

	private EaseBackOut() {
	}

	public static EaseBackOut getInstance() {
		// One instance serves every modifier, as the class keeps no state.
		return INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float u = pSecondsElapsed / pDuration - 1;
		// 2.70158 is s + 1. For example, t 0.8 gives u -0.2 and a result of about 1.046, past the
		// end; t 0 gives 0 and t 1 gives 1.
		return u * u * (2.70158f * u + 1.70158f) + 1;
	}
}
