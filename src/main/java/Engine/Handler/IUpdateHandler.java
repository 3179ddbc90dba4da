/*
 * Interface for work driven by the engine clock: onUpdate receives the elapsed seconds, and each
 * implementer decides what reset restores.
 */
package Engine.Handler;

/**
 * Called once per engine tick with the seconds elapsed since the previous tick.
 */
public interface IUpdateHandler {
	// ===========================================================
	// Methods
	// ===========================================================

	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
