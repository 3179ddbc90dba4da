/*
 * Shared constants: array indices for the x and y coordinates of a vertex, plus a fixed tag string
 * for log output.
 */
package Engine.util;

public interface Constants {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int VERTEX_INDEX_X = 0;
	public static final int VERTEX_INDEX_Y = 1;
	
	public static final String DEBUGTAG = "AndEngine";
}
