/*
 * Value object handed to the scene for one touch. It holds the action code, the position already
 * divided into standard-frame units, and, as Engine_2 builds it, a copy of the MotionEvent moved
 * to that same point.
 */
package Engine.Touch.controller;

import android.view.MotionEvent;

/**
 * A touch in standard-frame coordinates, with the MotionEvent it came from.
 */
public class TouchEvent {
	// ===========================================================
	// Fields
	// ===========================================================

	private final int mAction;
	private final float mX;
	private final float mY;
	/**
	 * Raw Android event for callers that need pointers, timing or pressure; in Engine_2 its
	 * location equals mX, mY.
	 */
	private final MotionEvent mMotionEvent;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TouchEvent(final int pAction, final float pX, final float pY, final MotionEvent pMotionEvent) {
		this.mAction = pAction;
		this.mX = pX;
		this.mY = pY;
		this.mMotionEvent = pMotionEvent;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public int getAction() {
		return this.mAction;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}

	/**
	 * These four checks compare the exact stored code, so a second finger's ACTION_POINTER_DOWN or
	 * ACTION_POINTER_UP matches none of them.
	 */
	public boolean isActionDown() {
		return this.mAction == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction == MotionEvent.ACTION_UP;
	}

	public boolean isActionMove() {
		return this.mAction == MotionEvent.ACTION_MOVE;
	}

	public boolean isActionCancel() {
		return this.mAction == MotionEvent.ACTION_CANCEL;
	}
}
