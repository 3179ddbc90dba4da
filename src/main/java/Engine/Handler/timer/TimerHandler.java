/*
 * Adds up elapsed seconds and fires the callback once for each full interval, carrying the
 * remainder over so no time is lost between firings. Without auto-reset, the first firing sets
 * mTimerCallbackTriggered and later updates do nothing until reset is called. With auto-reset it
 * keeps firing. The callback receives the handler, so it can pause or reset it from inside the
 * firing loop.
 */
package Engine.Handler.timer;

import Engine.Handler.IUpdateHandler;

/**
 * Calls its callback each time the interval has passed (for every interval a long update covers),
 * or only once without auto-reset. While it ignores updates its time stands still.
 */
public class TimerHandler implements IUpdateHandler {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mTimerSeconds;
	/**
	 * Seconds counted toward the next firing; after a firing it holds the time left over past the
	 * interval.
	 */
	private float mTimerSecondsElapsed;
	/**
	 * Set by a firing when auto-reset is off; only reset clears it.
	 */
	private boolean mTimerCallbackTriggered;
	private final boolean mAutoReset;
	private boolean mIgnoreUpdate;
	private final ITimerCallback mTimerCallback;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mAutoReset = pAutoReset;
		this.mTimerCallback = pTimerCallback;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isIgnoreUpdate() {
		return this.mIgnoreUpdate;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	/**
	 * A callback that pauses the timer stops the intervals still due in this update.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		if(this.mIgnoreUpdate || this.mTimerCallbackTriggered) {
			return;
		}
		// E.g. a 0.5 s interval with 0.2 carried over and a 1.1 s update: 1.3 fires twice with
		// auto-reset and leaves 0.3.
		this.mTimerSecondsElapsed += pSecondsElapsed;
		while(!this.mIgnoreUpdate && !this.mTimerCallbackTriggered && this.mTimerSecondsElapsed >= this.mTimerSeconds) {
			this.mTimerSecondsElapsed -= this.mTimerSeconds;
			// Set before the callback runs, so a callback that calls reset clears it again and
			// re-arms the timer instead of being overwritten.
			this.mTimerCallbackTriggered = !this.mAutoReset;
			this.mTimerCallback.onTimePassed(this);
		}
	}

	public void reset() {
		// Also drops any carried remainder, so the next interval is counted in full.
		this.mTimerSecondsElapsed = 0;
		this.mTimerCallbackTriggered = false;
	}
}
