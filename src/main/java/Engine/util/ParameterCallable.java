/*
 * Generic callback that receives one item of type T and returns nothing.
 */
package Engine.util;

public interface ParameterCallable<T> {
	// ===========================================================
	// Methods
	// ===========================================================

	public void call(final T pItem);
}
