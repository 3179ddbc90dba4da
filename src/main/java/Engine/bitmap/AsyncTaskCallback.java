/*
 * Callback interface declaring one no-argument method named AsyncTaskFinish.
 */
package Engine.bitmap;

public interface AsyncTaskCallback {
	void AsyncTaskFinish();
}
