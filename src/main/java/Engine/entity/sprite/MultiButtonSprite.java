/*
 * Shows one of several buttons from a single tile strip and moves on to the next button after each
 * completed tap. The tiles are grouped by button, with mStateCount tiles per group. The tile shown
 * is mCurrentButtonIndex * mStateCount plus the State's tiled index, and a state without its own
 * tile shows the group's first tile. Constructors check the split and then show button 0's normal
 * tile. onAreaTouched updates the state from touch events, advances the index on a release that
 * follows a press, and passes the new index to the OnMultiClickListener.
 */
package Engine.entity.sprite;

import Engine.Touch.controller.TouchEvent;

import android.util.Log;

public class MultiButtonSprite extends TiledSprite {

	/**
	 * Number of tile groups; the touch handler cycles mCurrentButtonIndex from 0 to mButtonCount -
	 * 1.
	 */
	private final int mButtonCount;
	private final int mStateCount; // 按下，禁用, 普通

	/**
	 * changeState builds the tile from this field, not from its own argument, so this field must
	 * be updated before changeState is called.
	 */
	private int mCurrentButtonIndex;

	/**
	 * Null until the constructor calls changeState, and that first call always runs because no
	 * state equals null; setCurrentButtonIndex depends on it having run.
	 */
	private State mState;
	private boolean mEnabled = true;

	private OnMultiClickListener mOnClickListener;

	// 已经分好图片组
	private MultiButtonSprite(float pX, float pY, float pWidth, float pHeight, String pBitmapStr, int pButtonCount, int[] pBitmapID, OnMultiClickListener pOnClickListener) {
		super(pX, pY, pWidth, pHeight,pBitmapStr,pBitmapID);
		mOnClickListener = pOnClickListener;

		// Tiles per button, e.g. 6 IDs for 3 buttons gives 2. This is computed before the
		// divisibility check, so a pButtonCount of 0 throws an ArithmeticException here.
		mStateCount = pBitmapID.length / pButtonCount;
		
		// Rejects a split that leaves tiles over, e.g. 7 IDs for 3 buttons, which integer division
		// alone would round down to 2.
		if( pBitmapID.length % pButtonCount != 0 )
		{
			throw new IllegalArgumentException("你输入的图片ID数组的长度不是按键数的倍数关系 , 图片数量：" + pBitmapID.length +  " 按键数量：" + pButtonCount);
		}
		
		mButtonCount = pButtonCount;
		mCurrentButtonIndex = 0;


		// Case 1 falls through into case 2, so both warnings are logged; zero states (fewer IDs
		// than buttons) or more than three reach the default and throw.
		switch(mStateCount) {
			case 1: // normal
				Log.w("ButtonSprite","No " + pBitmapStr + currentTileIndex + " supplied for " + State.class.getSimpleName() + "." + State.PRESSED + ".");
			case 2: // normal, disabled
				Log.w("ButtonSprite",	"No " + pBitmapStr + currentTileIndex + " supplied for " + State.class.getSimpleName() + "." + State.DISABLED + ".");
				break;
			case 3: // normal, pressed, disabled
				break;
			default:
				throw new IllegalArgumentException("The supplied " + pBitmapStr + currentTileIndex + " has an unexpected amount of states: '" + mStateCount + "'.");
				
		}
		
		// mState is still null, so the guard in changeState lets this first call through.
		changeState(mCurrentButtonIndex, State.NORMAL);
		
	}
	
	// ID数组已经分好
	private MultiButtonSprite(float pX, float pY, float pWidth, float pHeight,String pBitmapStr, int FirstID, int pButtonCount, int pBitmapCount, OnMultiClickListener pOnClickListener) {
		super(pX, pY, pWidth, pHeight,pBitmapStr, FirstID,pBitmapCount);
		mOnClickListener = pOnClickListener;

		mStateCount = pBitmapCount / pButtonCount;
		
		if( pBitmapCount % pButtonCount != 0 )
		{
			throw new IllegalArgumentException("你输入的图片ID数组的长度不是按键数的倍数关系 , 图片数量：" + pBitmapCount + " 按键数量：" + pButtonCount);
		}
		
		mButtonCount = pButtonCount;
		mCurrentButtonIndex = 0;
		
		switch(mStateCount) {
			case 1: // normal
				Log.w("ButtonSprite","No " + pBitmapStr + currentTileIndex + " supplied for " + State.class.getSimpleName() + "." + State.PRESSED + ".");
			case 2: // normal, disabled
				Log.w("ButtonSprite",	"No " + pBitmapStr + currentTileIndex + " supplied for " + State.class.getSimpleName() + "." + State.DISABLED + ".");
				break;
			case 3: // normal, pressed, disabled
				break;
			default:
				throw new IllegalArgumentException("The supplied " + pBitmapStr + currentTileIndex + " has an unexpected amount of states: '" + mStateCount + "'.");
		}
		
		changeState(mCurrentButtonIndex, State.NORMAL);
	}
	
	public MultiButtonSprite(float pX, float pY,String pBitmapStr, int pButtonCount, int[] pBitmapID) {
		// Width and height come from the first ID's bitmap, fetched twice through getBitmap; the
		// listener starts as null and can be set later with setOnClickListener.
		this(pX,pY,getBitmap(pBitmapStr,pBitmapID[0],true).getWidth(),getBitmap(pBitmapStr, pBitmapID[0],true).getHeight(),pBitmapStr, pButtonCount, pBitmapID,null);
	}
	
	public MultiButtonSprite(float pX, float pY,String pBitmapStr, int pButtonCount, int[] pBitmapID,boolean pPurgeable) {
		this(pX,pY,getBitmap(pBitmapStr,pBitmapID[0],pPurgeable).getWidth(),getBitmap(pBitmapStr, pBitmapID[0],pPurgeable).getHeight(),pBitmapStr, pButtonCount, pBitmapID,null);
		setBitmapPurgeable(pPurgeable);
	}
	
	public MultiButtonSprite(float pX, float pY,float pWidth,float pHeight,int pButtonCount, int[] pResID) {
		// The null bitmap string makes the array plain resource IDs; size comes from the
		// arguments, so no size lookup happens.
		this(pX,pY,pWidth,pHeight,null,pButtonCount,pResID,null);
	}
	
	public MultiButtonSprite(float pX, float pY,float pWidth,float pHeight,int pButtonCount, int[] pResID,boolean pPurgeable) {
		this(pX,pY,pWidth,pHeight,null,pButtonCount,pResID,null);
		setBitmapPurgeable(pPurgeable);
	}
	
	public MultiButtonSprite(float pX, float pY,int pButtonCount, int[] pResID) {
		this(pX,pY,getBitmap(null,pResID[0],true).getWidth(),getBitmap(null, pResID[0],true).getHeight(),null, pButtonCount, pResID,null);
	}
	
	public MultiButtonSprite(float pX, float pY,int pButtonCount, int[] pResID,boolean pPurgeable) {
		this(pX,pY,getBitmap(null,pResID[0],pPurgeable).getWidth(),getBitmap(null, pResID[0],pPurgeable).getHeight(),null, pButtonCount, pResID,null);
		setBitmapPurgeable(pPurgeable);
	}
	
	public MultiButtonSprite(float pX, float pY,String pBitmapStr, int pButtonCount, int[] pBitmapID, OnMultiClickListener pOnClickListener) {
		this(pX,pY,getBitmap(pBitmapStr,pBitmapID[0],true).getWidth(),getBitmap(pBitmapStr, pBitmapID[0],true).getHeight(),pBitmapStr, pButtonCount, pBitmapID,pOnClickListener);
	}
	
	public MultiButtonSprite(float pX, float pY,String pBitmapStr, int pButtonCount, int[] pBitmapID,OnMultiClickListener pOnClickListener,boolean pPurgeable) {
		this(pX,pY,getBitmap(pBitmapStr,pBitmapID[0],pPurgeable).getWidth(),getBitmap(pBitmapStr, pBitmapID[0],pPurgeable).getHeight(),pBitmapStr, pButtonCount, pBitmapID,pOnClickListener);
		setBitmapPurgeable(pPurgeable);
	} 
	
	public MultiButtonSprite(float pX, float pY,float pWidth,float pHeight,String pBitmapStr, int FirstID,int pButtonCount, int pBitmapCount,OnMultiClickListener pOnClickListener,boolean pPurgeable) {
		this(pX, pY,pWidth,pHeight,pBitmapStr, FirstID,pButtonCount,pBitmapCount,pOnClickListener);
		setBitmapPurgeable(pPurgeable);
	}
	
	public MultiButtonSprite(float pX, float pY,String pBitmapStr, int FirstID,int pButtonCount, int pBitmapCount,boolean pPurgeable) {
		this(pX, pY,getBitmap(pBitmapStr,FirstID,pPurgeable).getWidth(),getBitmap(pBitmapStr, FirstID,pPurgeable).getHeight(),pBitmapStr, FirstID,pButtonCount,pBitmapCount,null);
		setBitmapPurgeable(pPurgeable);
	}
	public MultiButtonSprite(float pX, float pY,String pBitmapStr, int FirstID,int pButtonCount, int pBitmapCount) {
		this(pX, pY,getBitmap(pBitmapStr,FirstID,true).getWidth(),getBitmap(pBitmapStr, FirstID,true).getHeight(),pBitmapStr, FirstID,pButtonCount,pBitmapCount,null);
		setBitmapPurgeable(true);
	}
	
	public MultiButtonSprite(float pX, float pY,float pWidth,float pHeight,String pBitmapStr, int FirstID,int pButtonCount, int pBitmapCount,boolean pPurgeable) {
		this(pX, pY,pWidth,pHeight,pBitmapStr, FirstID,pButtonCount,pBitmapCount,null);
		setBitmapPurgeable(pPurgeable);
	}
	public MultiButtonSprite(float pX, float pY,float pWidth,float pHeight,String pBitmapStr, int FirstID,int pButtonCount, int pBitmapCount) {
		this(pX, pY,pWidth,pHeight,pBitmapStr, FirstID,pButtonCount,pBitmapCount,null);
		setBitmapPurgeable(true);
	}
	
	public MultiButtonSprite(float pX, float pY,float pWidth,float pHeight,String pBitmapStr,int pButtonCount, int[] pBitmapID, OnMultiClickListener pOnClickListener,boolean pPurgeable) {
		this(pX, pY,pWidth,pHeight,pBitmapStr, pButtonCount,pBitmapID,pOnClickListener);
		setBitmapPurgeable(pPurgeable);
	}

	public boolean isEnabled() {
		return this.mEnabled;
	}

	/**
	 * Enabling resets only a DISABLED button to NORMAL and leaves a PRESSED one as it is.
	 * Disabling always switches to DISABLED, which shows the normal tile when there are fewer than
	 * three tiles per button.
	 */
	public void setEnabled(boolean pEnabled) {
		this.mEnabled = pEnabled;
		if(pEnabled && this.mState == State.DISABLED) {
			changeState(mCurrentButtonIndex,State.NORMAL);
		} else if(!pEnabled) {
			changeState(mCurrentButtonIndex,State.DISABLED);
		}
	}

	public boolean isPressed() {
		return (this.mState == State.PRESSED);
	}

	public int getCurrentButtonIndex() {
		return mCurrentButtonIndex;
	}
	
	/**
	 * Expects 0 <= index < mButtonCount. As in changeState, a state without its own image shows
	 * the button's normal tile.
	 */
	public void setCurrentButtonIndex(int index) {
		 mCurrentButtonIndex = index;
		 // Sets the tile directly rather than through changeState, so no warning is logged. E.g.
		 // with 3 states, button 2 PRESSED gives tile 2 * 3 + 1 = 7; with 2 states, button 2
		 // DISABLED gives 2 * 2 + 0 = 4.
		 final int stateTiledIndex = this.mState.getTiledIndex() < mStateCount ? this.mState.getTiledIndex() : 0;
		 setCurrentTileIndex(mCurrentButtonIndex * mStateCount + stateTiledIndex);
	}
	
	/**
	 * Advances the field in place and wraps it, e.g. with 3 buttons, 2 becomes (2 + 1) % 3 = 0;
	 * changeState then reads the already updated field.
	 */
	private int getNextButtonIndex() {
		 mCurrentButtonIndex += 1;
		 mCurrentButtonIndex %= mButtonCount;
		 return mCurrentButtonIndex;
	}

	public State getState() {
		return this.mState;
	}
	
	public void setOnClickListener(OnMultiClickListener pOnClickListener) {
		mOnClickListener = pOnClickListener;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

		// The base class sees the touch first; its return value is ignored.
		super.onAreaTouched(pSceneTouchEvent,pTouchAreaLocalX, pTouchAreaLocalY);

		if(!this.isEnabled()) {
			changeState(mCurrentButtonIndex, State.DISABLED);
		} 
		else if(pSceneTouchEvent.isActionDown()) {
			changeState(mCurrentButtonIndex, State.PRESSED);
		} 
		else {
			// Any non-down event that is a cancel, or whose scene coordinates fall outside the
			// sprite (or land on an invisible one, see contains), drops the press without a click.
			if(pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				changeState(mCurrentButtonIndex, State.NORMAL);
			} else if(pSceneTouchEvent.isActionUp() && this.mState == State.PRESSED) {
				changeState(getNextButtonIndex(), State.NORMAL);
				if(mOnClickListener != null) {
					mOnClickListener.onClick(this, mCurrentButtonIndex, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
		}

		// Returns false only for release events.
		return !pSceneTouchEvent.isActionUp();
	}
	
	@Override 
	public boolean contains(final float pX, final float pY)
	{
		// An invisible sprite contains no point, so the touch handler treats any move or release
		// on it as leaving the button.
		return !isVisible() ? false : super.contains(pX, pY);
	}

	private void changeState(int pButtonIndex, final State pState) {
		// Skips the update when both index and state already match; since the tile uses
		// mCurrentButtonIndex, pButtonIndex takes part only in this comparison.
		if(!(mCurrentButtonIndex == pButtonIndex && pState == this.mState)) {
			this.mState = pState;
			// E.g. with 2 tiles per button, button 1 PRESSED gives tile 1 * 2 + 1 = 3, while
			// DISABLED (offset 2) falls back to tile 1 * 2 + 0 = 2 with a warning.
			final int stateTiledIndex = this.mState.getTiledIndex();
			if(stateTiledIndex >= this.mStateCount) { // 图片组没有提供状态按钮的图片 就使用普通图片
				setCurrentTileIndex(mCurrentButtonIndex * mStateCount + 0);
				Log.w("ButtonSprite",	getClass().getSimpleName() + " changed its " + State.class.getSimpleName() + " to " + pState.toString() + ", which doesn't have a " + mBitmapStr + currentTileIndex + " supplied. Applying default " + ".");
			} else {
				setCurrentTileIndex(mCurrentButtonIndex * mStateCount + stateTiledIndex);
			}
		}
	}

	/**
	 * Called after a completed tap, with the index already advanced to the button now shown.
	 */
	public static interface OnMultiClickListener {
		public void onClick(MultiButtonSprite pButtonSprite, int pButtonIndex, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	/**
	 * A state's tiled index is its offset inside a button's tile group; changeState uses offset 0
	 * when this reaches mStateCount.
	 */
	public static enum State {
		// ===========================================================
		// Elements
		// ===========================================================

		NORMAL(0), PRESSED(1), DISABLED(2);

		// ===========================================================
		// Fields
		// ===========================================================

		private final int mTiledIndex;

		// ===========================================================
		// Constructors
		// ===========================================================

		State(final int pTiledIndex) {
			this.mTiledIndex = pTiledIndex;
		}

		// ===========================================================
		// Getter & Setter
		// ===========================================================

		public int getTiledIndex() {
			return this.mTiledIndex;
		}
	}
}
