/*
 * Sums each update's elapsed seconds and frame count; once the sum reaches a second it logs frames
 * divided by that sum and clears both through reset.
 */
package Engine.entity.util;

import Engine.Handler.IUpdateHandler;

import android.util.Log;

/**
 * Counts the engine's updates and logs their rate once a second.
 */
public class FPSLogger implements IUpdateHandler {
	// ===========================================================
	// Fields
	// ===========================================================

	private float mSecondsElapsed;
	private int mFrames;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
		if (this.mSecondsElapsed >= 1) {
			// Dividing by the real sum, not by 1, keeps an overshooting second right: 30 frames
			// over 1.2 s logs 25.
			Log.d("FPSLogger", "FPS: " + this.mFrames / this.mSecondsElapsed);
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mFrames = 0;
		this.mSecondsElapsed = 0;
	}
}
