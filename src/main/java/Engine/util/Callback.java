/*
 * Generic single-method listener that hands one value of type T to the implementer.
 */
package Engine.util;

public interface Callback<T> {
	// ===========================================================
	// Methods
	// ===========================================================

	public void onCallback(T pCallbackValue);
}
