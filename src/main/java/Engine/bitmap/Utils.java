/*
 * Static helper that measures a bitmap's pixel memory in bytes, the same unit as the EngineOptions
 * bitmap cache size.
 */
package Engine.bitmap;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class Utils {
	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * The bytes the bitmap's pixels take, e.g. 4 per pixel in ARGB_8888.
	 */
	public static int getBitmapSize(final Bitmap pBitmap) {
		return pBitmap.getByteCount();
	}
}
