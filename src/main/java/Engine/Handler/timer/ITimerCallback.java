package Engine.Handler.timer;

/**
 * Told by a TimerHandler each time its interval has passed.
 */
public interface ITimerCallback {
	// ===========================================================
	// Methods
	// ===========================================================

	public void onTimePassed(final TimerHandler pTimerHandler);
}
