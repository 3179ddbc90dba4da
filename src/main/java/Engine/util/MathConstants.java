/*
 * Float constants for pi, two pi and half pi, plus the factors that convert degrees to radians and
 * radians to degrees.
 */
package Engine.util;

public interface MathConstants {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final float PI = 3.1415927f;
	public static final float _2PI = 6.2831855f;
	public static final float _HALF_PI = 1.5707964f;

	public static final float DEG_TO_RAD = 0.017453292f;
	public static final float RAD_TO_DEG = 57.295776f;
}
