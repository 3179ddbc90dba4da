/*
 * Lets cleanup code, such as a finally block, close a stream without handling a checked exception;
 * a null argument does nothing.
 */
package Engine.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class StreamUtils {
	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Closes the stream if there is one; a failure to close is only printed.
	 */
	public static void close(final Closeable pCloseable) {
		if(pCloseable != null) {
			try {
				pCloseable.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
}
