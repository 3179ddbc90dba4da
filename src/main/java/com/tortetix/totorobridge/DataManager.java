/*
 * Lazily creates one shared instance that stores int values in a private preferences file.
 * setContext opens the file by a fixed name; getValue and setValue then read and write it
 * directly.
 */
package com.tortetix.totorobridge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single instance that keeps the game's numbers (the best score) in SharedPreferences, so they
 * last across starts. setContext must run before getValue and setValue.
 */
public class DataManager {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String PREFS_NAME = "DataManager";

	// ===========================================================
	// Fields
	// ===========================================================
	private static DataManager sInstance = null;
	private SharedPreferences mSettings = null;

	// ===========================================================
	// Constructors
	// ===========================================================
	private DataManager() {
	}

	public static DataManager getInstance() {
		if (sInstance == null) {
			sInstance = new DataManager();
		}
		return sInstance;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void setContext(Context pContext) {
		// A later call simply reopens the same file, so stored values stay.
		mSettings = pContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public int getValue(String pKey, int pDefaultValue) {
		// pDefaultValue comes back when the key was never stored.
		return mSettings.getInt(pKey, pDefaultValue);
	}

	public void setValue(String pKey, int pValue) {
		// commit writes before returning, so the value is on storage once this call ends.
		mSettings.edit().putInt(pKey, pValue).commit();
	}
}
