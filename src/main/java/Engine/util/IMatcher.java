/*
 * Generic predicate interface; matches reports whether a given item passes the implementer's test.
 */
package Engine.util;

public interface IMatcher<T> {
	// ===========================================================
	// Methods
	// ===========================================================

	public boolean matches(final T pItem);
}
