/*
 * Tiled sprite that acts as a push button. onAreaTouched moves it between MultiButtonSprite
 * states, and changeState shows each state's tile, falling back to tile 0. The current state is
 * what links a down to the later up, so only an up that finds the button still pressed fires the
 * click listener.
 */
package Engine.entity.sprite;

import Engine.Touch.controller.TouchEvent;

/**
 * A button whose tiles are normal, pressed and disabled, as in MultiButtonSprite (a missing state
 * tile shows the normal one). A release inside after a press is a click; a release outside or a
 * cancel is none, and a button with touch disabled does not click.
 */
public class ButtonSprite extends TiledSprite {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final long serialVersionUID = 1L;

	// ===========================================================
	// Fields
	// ===========================================================

	private MultiButtonSprite.State mState = MultiButtonSprite.State.NORMAL;
	/**
	 * May be null; presses are then still tracked, but no one is told of clicks.
	 */
	private OnClickListener mOnClickListener;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ButtonSprite(final float pX, final float pY, final String pBitmapStr, final int[] pBitmapID, final OnClickListener pOnClickListener) {
		super(pX, pY, pBitmapStr, pBitmapID);
		this.mOnClickListener = pOnClickListener;
	}

	public ButtonSprite(final float pX, final float pY, final int[] pResID) {
		// pResID goes into the bitmap ID slot, with no bitmap string and no listener; a listener
		// can be set later with setOnClickListener.
		this(pX, pY, null, pResID, null);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		this.mOnClickListener = pOnClickListener;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (!this.mTouchEnable) {
			// Returning false lets the scene offer the touch to the areas beneath and to its
			// listener.
			this.changeState(MultiButtonSprite.State.DISABLED);
			return false;
		}
		// A down always presses, whatever the state before.
		if (pSceneTouchEvent.isActionDown()) {
			this.changeState(MultiButtonSprite.State.PRESSED);
		} else if (pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			// This branch is checked before the up case, so an up outside the button, or a cancel,
			// only resets it. contains gets scene coordinates, like Scene's own test.
			this.changeState(MultiButtonSprite.State.NORMAL);
		} else if (pSceneTouchEvent.isActionUp() && this.mState == MultiButtonSprite.State.PRESSED) {
			this.changeState(MultiButtonSprite.State.NORMAL);
			if (this.mOnClickListener != null) {
				// The listener gets the local coordinates that Scene passed in.
				this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		// Every event reaching an enabled button is taken, so nothing beneath it, and not the
		// scene listener, sees it.
		return true;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void changeState(final MultiButtonSprite.State pState) {
		this.mState = pState;
		final int tile = pState.getTiledIndex();
		// A state whose tile index is past the last tile shows tile 0; e.g. index 2 on a two-tile
		// sprite shows tile 0.
		this.setCurrentTileIndex(tile < this.getBitmapTotal() ? tile : 0);
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface OnClickListener {
		public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}
}
