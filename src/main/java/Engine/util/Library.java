/*
 * Integer-keyed registry backed by an Android SparseArray: callers store items under numeric IDs
 * with put, look them up with get and drop them with remove.
 */
package Engine.util;

import android.util.SparseArray;

public class Library<T> {
	// ===========================================================
	// Fields
	// ===========================================================

	protected final SparseArray<T> mItems;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Library() {
		this.mItems = new SparseArray<T>();
	}

	public Library(final int pInitialCapacity) {
		this.mItems = new SparseArray<T>(pInitialCapacity);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void put(final int pID, final T pItem) {
		// put refuses an ID whose current entry is non-null and throws IllegalArgumentException
		// naming that item; an ID that is absent or holds null can be filled.
		final T existingItem = this.mItems.get(pID);
		if(existingItem != null) {
			throw new IllegalArgumentException("ID: '" + pID + "' is already associated with item: '" + existingItem.toString() + "'.");
		}
		this.mItems.put(pID, pItem);
	}

	public void remove(final int pID) {
		this.mItems.remove(pID);
	}

	public T get(final int pID) {
		// Returns null when nothing is stored under pID.
		return this.mItems.get(pID);
	}
}
