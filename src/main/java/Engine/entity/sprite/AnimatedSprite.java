/*
 * Plays frame animations on top of TiledSprite by choosing which tile is current. animate stores
 * the frame list, per-frame times and loop count, and resets progress. Each managed update then
 * adds the elapsed time in milliseconds, strips whole cycles while loops remain, and finds the
 * frame whose time slot holds the remaining progress. When the loops run out, the last frame stays
 * and the listener, if any, is told.
 */
package Engine.entity.sprite;

/**
 * A tiled sprite that steps through a list of its tiles, each shown for its own number of
 * milliseconds: once (loop count 0), n more times (n) or for ever (-1), then tells its listener.
 */
public class AnimatedSprite extends TiledSprite {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final long serialVersionUID = 1L;

	// ===========================================================
	// Fields
	// ===========================================================

	private long[] mFrameDurations;
	private int[] mFrames;
	/**
	 * Sum of mFrameDurations, the length of one cycle in ms.
	 */
	private long mAnimationDuration;
	/**
	 * Ms into the current cycle; kept below mAnimationDuration after each running update.
	 */
	private double mAnimationProgress;
	/**
	 * -1 never counts down, so the animation repeats until replaced; a positive count drops by one
	 * per completed cycle.
	 */
	private int mLoopCount;
	private boolean mAnimationRunning;
	private IAnimationListener mAnimationListener;

	// ===========================================================
	// Constructors
	// ===========================================================

	public AnimatedSprite(final float pX, final float pY, final int[] pResID, final boolean pPurgeable) {
		// No animation runs until animate is called.
		super(pX, pY, pResID, pPurgeable);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final int[] pResID) {
		super(pX, pY, pTileWidth, pTileHeight, pResID);
	}

	public AnimatedSprite(final float pX, final float pY, final String pBitmapStr, final int pFirstID, final int pTotal) {
		super(pX, pY, pBitmapStr, pFirstID, pTotal);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final String pBitmapStr, final int pFirstID, final int pTotal) {
		super(pX, pY, pTileWidth, pTileHeight, pBitmapStr, pFirstID, pTotal);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// super runs first, so base updates happen even when no animation is running.
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		// Seconds become ms in double, to match the long frame times.
		this.mAnimationProgress += pSecondsElapsed * 1000.0;
		// A loop rather than an if, so one long update can pass several cycles. For example, with
		// times 100, 100, 100, loop count 1 and progress reaching 350, the count drops to 0 and
		// progress becomes 50; the next time progress reaches 300, the animation ends.
		while (this.mAnimationProgress >= this.mAnimationDuration) {
			if (this.mLoopCount == 0) {
				// Ended: the last frame stays, and the listener may start a new animation.
				this.mAnimationRunning = false;
				this.setCurrentTileIndex(this.mFrames[this.mFrames.length - 1]);
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
				return;
			}
			if (this.mLoopCount > 0) {
				this.mLoopCount--;
			}
			this.mAnimationProgress -= this.mAnimationDuration;
		}
		int frame = 0;
		long frameEnd = this.mFrameDurations[0];
		// Finds the slot: progress 150 over 100, 100, 100 stops at frame 1, whose slot ends at
		// 200. Progress below the total keeps the index in range.
		while (this.mAnimationProgress >= frameEnd) {
			frameEnd += this.mFrameDurations[++frame];
		}
		this.setCurrentTileIndex(this.mFrames[frame]);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Every tile in order, each for pFrameDuration ms, for ever.
	 */
	public void animate(final long pFrameDuration) {
		final long[] durations = new long[this.getBitmapTotal()];
		final int[] frames = new int[durations.length];
		for (int i = 0; i < frames.length; i++) {
			// Tile i gets index i, for each of the getBitmapTotal tiles.
			durations[i] = pFrameDuration;
			frames[i] = i;
		}
		// -1 loops for ever, with no listener.
		this.animate(durations, frames, -1);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/**
	 * Replaces any running animation and shows pFrames[0] at once; pFrameDurations[i] is the time
	 * in ms that tile pFrames[i] is shown.
	 */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		// The arrays are held, not copied, so changing them later changes the running animation;
		// pFrames needs at least as many entries as pFrameDurations.
		this.mFrames = pFrames;
		this.mLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationDuration = 0;
		for (final long duration : pFrameDurations) {
			this.mAnimationDuration += duration;
		}
		this.mAnimationProgress = 0;
		// Progress restarts at 0 even if an animation was mid-way, and the new listener replaces
		// any earlier one.
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFrames[0]);
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface IAnimationListener {
		/**
		 * Called once per finished animation, after the last frame is set, so it can call animate
		 * again.
		 */
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);
	}
}
