/*
 * An abstract sprite on RectangularShape that draws one of several bitmaps fetched from
 * BitmapManager. The constructors fill mBitmapID, and optionally the prefix mBitmapStr. Each draw
 * applies alpha and size to the reused paint and rectangles, then draws frame currentTileIndex,
 * wrapped by the bitmap count. Externalizable read and write handle the same fields in the same
 * order. Touches go to an attached listener when touch is enabled, and to the parent handler
 * otherwise.
 */
package Engine.entity.sprite;

import Engine.Touch.controller.TouchEvent;
import Engine.bitmap.BitmapManager;
import Engine.entity.shape.RectangularShape;
import Engine.util.PrintManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/*
 * 只能用於 RectangularShape 衍生的子類
 * 基礎的精靈類,使用的圖片類型為圖片結構組成
 * 最基本的精靈類,其餘精靈可從此類衍生
 */
public abstract class BaseSprite extends RectangularShape {
	protected OnTouchListener mTouchListener;

	private static final long serialVersionUID = 1L;
	/**
	 * Cache keys parallel to mBitmapID. They are built once by getBitmapByKey on the first draw
	 * and are not rebuilt if mBitmapID or mBitmapStr change later.
	 */
	protected String[] mKeyString = null;	// bitmap的唯一key

	protected int[] mBitmapID;	// 圖片ID 依照圖片類型有一個或多個圖片ID
	/**
	 * When null, the entries of mBitmapID are used directly as resource IDs; otherwise they are
	 * appended to this prefix.
	 */
	protected String mBitmapStr;
	
	/**
	 * Can exceed the number of bitmaps, because drawSelf takes it modulo mBitmapID.length.
	 */
	protected int currentTileIndex = 0;	// 目前圖片的id位置
	protected boolean mTouchEnable = true;	// 預設sprite為可觸碰的
	protected boolean mPurgeable = true;
	
	/**
	 * These three objects are reused on every draw and reset by onApplyChangedStatus, so drawing
	 * does not allocate them.
	 */
	protected Paint paint = new Paint();
	protected Rect mSrc = new Rect();
	protected RectF mDst = new RectF();

	public BaseSprite() {
		super(0, 0, 0, 0);
	}
	/**
	 * 這個建構子只產生物件 Bitmap圖片由子類衍生時自行加入
	 * @param pX
	 * @param pY
	 * @param pWidth
	 * @param pHeight
	 */
	public BaseSprite(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
	/**
	 * @param pX
	 * @param pY
	 * @param pWidth
	 * @param pHeight
	 * @param offsetX	碰撞偏移X
	 * @param offsetY	碰撞偏移Y
	 * @param mCollisionWidth	碰撞寬度
	 * @param mCollisionHeight	碰撞高度
	 * @param BitmapStr	圖片字串前綴 例如 "R_drawable_hero"
	 * @param BitmapID	圖片ID組合
	 */
	public BaseSprite(float pX, float pY, float pWidth, float  pHeight,
					  float offsetX, float offsetY, float mCollisionWidth, float mCollisionHeight,
					  String BitmapStr, int[] BitmapID) {
		super(pX, pY, pWidth, pHeight);
		super.setCollisionRegion(offsetX, offsetY, mCollisionWidth, mCollisionHeight);
		
		this.mBitmapID = BitmapID;
		this.mBitmapStr = BitmapStr;
	}

    public BaseSprite(float pX, float pY, float pWidth, float  pHeight,
                      float offsetX, float offsetY, float precent,
                      String BitmapStr, int FirstID, int Total) {
        super(pX, pY, pWidth, pHeight);
        super.setCollisionRegion(offsetX, offsetY, precent);

        // Builds consecutive IDs; for example FirstID 3 and Total 4 give {3,4,5,6}.
        mBitmapID = new int[Total];
        for(int i=0; i<Total; i++) {
            mBitmapID[i] = FirstID +i;
        }
        this.mBitmapStr = BitmapStr;
    }

    public BaseSprite(float pX, float pY, float pWidth, float  pHeight,
                      float offsetX, float offsetY, float precent,
                      String BitmapStr, int[] BitmapID) {
        super(pX, pY, pWidth, pHeight);
        super.setCollisionRegion(offsetX, offsetY, precent);

        this.mBitmapID = BitmapID;
        this.mBitmapStr = BitmapStr;
    }

    /**
     * 建構子用字串為多圖片自動配置
     * Sample only support :
     * R drawable_xxx.png
     *    drawable_xxx0.png
     *    drawable_xxx1.png
     */
    public BaseSprite(float pX, float pY, float pWidth, float  pHeight,
                      float offsetX, float offsetY, float precent,
                      String... BitmapName) {
        super(pX, pY, pWidth, pHeight);
        super.setCollisionRegion(offsetX, offsetY, precent);

        mBitmapID = new int[BitmapName.length];
        String StrId;
        for(int i=0; i<BitmapName.length; i++) {
            // A name whose number part comes back empty gets ID 0. Only the first name supplies
            // the prefix below, so every name is expected to share that prefix and differ only in
            // its number.
            StrId = BitmapManager.getNumbers(BitmapName[i]);

            if(StrId.equals("")) {
                // just single 0
                mBitmapID[i] = 0;
            } else {
                mBitmapID[i] = Integer.parseInt(StrId);
            }
        }
        mBitmapStr = BitmapManager.getNotNumber(BitmapName[0]); // drawable_Hello_cloud_2.png
    }

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		super.readExternal(input);
		
		// The reads must follow the exact order of writeExternal. mKeyString and mTouchListener
		// are not serialized.
		mBitmapID = (int[]) input.readObject();
		mBitmapStr = (String) input.readObject();
		currentTileIndex = input.readInt();
		mTouchEnable = input.readBoolean();
		mPurgeable = input.readBoolean(); 
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		
		output.writeObject(mBitmapID);
		output.writeObject(mBitmapStr);
		output.writeInt(currentTileIndex);
		output.writeBoolean(mTouchEnable);
		output.writeBoolean(mPurgeable);
	}
	/**
	 * 將一個BaseSprite置於另一個BaseSprite物件的中點
	 * setMiddlePosition 的參數物件是參考的綁定物件
	 * @param baseSprite
	 */
	public void setMiddlePosition(BaseSprite baseSprite) {
		// Centers this sprite on the given one. For example, a parent at (10,20) of size 100x50
		// and this sprite of size 20x10 give (10+50-10, 20+25-5) = (50,40).
		setPosition(baseSprite.getX() + baseSprite.getWidth() / 2 - this.getWidth() / 2,
				baseSprite.getY() + baseSprite.getHeight() / 2 - this.getHeight() / 2);
	}

    /**
     * 回傳與父精靈的中心點落差值
     * 陣列索引0為 x點 陣列索引1為 y點
     * @param baseSprite
     * @return
     */
    public float[] getMiddlePosition(BaseSprite baseSprite) {
        // Uses the same arithmetic as setMiddlePosition but only returns the point, without moving
        // this sprite.
        float[] point = {baseSprite.getX() + baseSprite.getWidth() / 2 - this.getWidth() / 2,
                baseSprite.getY() + baseSprite.getHeight() / 2 - this.getHeight() / 2};
        return point;
    }

	/**
	 * 設定Touch的Listener
	 * @param mTouchListener
	 */
	public void setOnTouchListener(OnTouchListener mTouchListener) {
		this.mTouchListener = mTouchListener;
	}
	/**
	 * 設定此精靈是否可觸碰
	 * @param bool true 可觸碰 false不可觸碰
	 */
	public void setTouchEnabled(boolean bool) {
		this.mTouchEnable = bool;
	}
	/**
	 * 取得是否可觸碰
	 * @return true 可觸碰 false不可觸碰
	 */
	public boolean getTouchEnabled() {
		return mTouchEnable;
	}

	@Override
	public void reset() {
		super.reset();
	}

	/**
	 * 設定向BitmapManager取得圖片時使用的Purgeable
	 * @param pPurgeable boolean Purgeable
	 */
	public void setBitmapPurgeable(boolean pPurgeable) {
		this.mPurgeable = pPurgeable;
	}
	/**
	 * 以Key取得圖片
	 * get Bitmap from BitmapManager
	 * @return
	 */
	private Bitmap getBitmapByKey(int pCurrentIndex) {
		// Keys are the prefix, or "R_drawable" when there is none, followed by the ID. For
		// example, prefix "R_drawable_hero" with IDs {0,1} gives "R_drawable_hero0" and
		// "R_drawable_hero1".
		if(mKeyString == null) {
			mKeyString = new String[mBitmapID.length];
			for(int i=0; i < mBitmapID.length; i++) {
				if(mBitmapStr == null) {
					mKeyString[i] = "R_drawable" + mBitmapID[i];
				} else {
					mKeyString[i] = mBitmapStr + mBitmapID[i];
				}
			}
		}

		Bitmap mBitmap = null;
		// Failures from BitmapManager are caught here, so the caller receives null instead of an
		// exception.
		if(mBitmapStr == null) {
			try {
				mBitmap = BitmapManager.getInstance().getBitmapByResId(mBitmapID[pCurrentIndex],
						mKeyString[pCurrentIndex], mPurgeable);
			} catch (Exception e) {
				Log.i("getBitmap", "getBitmap error!!");
				e.printStackTrace();
			}
		} else {
			try {
				mBitmap = BitmapManager.getInstance().getBitmapByStrAndID(mBitmapStr,
						mBitmapID[pCurrentIndex], mKeyString[pCurrentIndex], mPurgeable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mBitmap;
	}

	/**
	 * 從BitmapManager取得圖片 沒有前綴字串時以資源ID取得
	 * @param pBitmapStr
	 * @param pBitmapID
	 * @param pPurgeable
	 * @return 取得失敗時為null
	 */
	protected static Bitmap getBitmap(String pBitmapStr, int pBitmapID, boolean pPurgeable) {
		// Unlike getBitmapByKey, this passes no cache key and keeps no state, so subclasses can
		// load extra images through it. It returns null when loading throws.
		Bitmap mBitmap = null;
		if(pBitmapStr == null) {
			try {
				mBitmap = BitmapManager.getInstance().getBitmapByResId(pBitmapID, pPurgeable);
			} catch (Exception e) {
				Log.i("getBitmap", "getBitmap error!!");
				e.printStackTrace();
			}
		} else {
			try {
				mBitmap = BitmapManager.getInstance().getBitmapByStrAndID(pBitmapStr, pBitmapID, pPurgeable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mBitmap;
	}
	/**
	 * 改變狀態
	 */
	protected void onApplyChangedStatus() {
		// Maps mAlpha onto Paint's 0–255 range; for example 0.5 becomes (int)127.5 = 127.
		paint.setAlpha((int)(mAlpha * 255.0));
        // Both rectangles take the sprite's current width and height, truncated to int for the
        // source.
        mSrc.set(0, 0, (int)getWidth(), (int)getHeight());
        mDst.set(0, 0, getWidth(), getHeight());
	}

	@Override
	protected void drawSelf(Canvas canvas) {
		onApplyChangedStatus();
		try {
            // The modulo wraps the tile index; for example index 5 with 3 bitmaps draws bitmap 2.
            // Any exception during lookup or drawing is caught and reported through PrintManager,
            // so one bad frame does not abort the whole draw.
            canvas.drawBitmap(getBitmapByKey( currentTileIndex % mBitmapID.length ), mSrc, mDst, paint);
		} catch (Exception e) {
			e.printStackTrace();
			PrintManager.drawSelfPrint(this.getClass().getName()+" "+mBitmapStr + currentTileIndex);
		}
		// The parent draw runs after the bitmap, so whatever it paints appears on top.
		super.drawSelf(canvas);
	}

	/**
	 * 回傳此sprite有多少個bitmap
	 * @return bitmap個數
	 */
	public int getBitmapTotal() {
		// Returns 0 when no IDs have been set, for example after the no-argument constructor.
		return mBitmapID != null ? mBitmapID.length : 0;
	}

	/**
	 * Implement the touched event for the Sprite. The touched area is
	 * the area that on the coordinate.
	 * @see Engine.entity.shape.RectangularShape#onAreaTouched(Engine.Touch.controller.TouchEvent, float, float)
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Because && binds tighter than ?:, the listener is called only when touch is enabled and
		// a listener is set. Every other case, including a disabled sprite, falls through to the
		// parent handler.
		return mTouchEnable && (mTouchListener != null) ?
							mTouchListener.onTouch(this, pSceneTouchEvent.getMotionEvent()) :
							super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	/**
	 * 面對觸碰的Listener
	 */
	public interface OnTouchListener {
		/**
		 * 一般觸碰的物件
		 * @param baseSprite
		 * @param pMotionEvent
		 * @return
		 */
		public boolean onTouch(BaseSprite baseSprite, MotionEvent pMotionEvent);
	}

}
