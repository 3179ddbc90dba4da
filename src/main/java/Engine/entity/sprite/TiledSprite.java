/*
 * Sprite that shows one of several bitmaps, chosen by a current tile index that it reads, sets and
 * advances with wrap-around. An optional listener hears of each real change to that index. The
 * constructors differ in how the bitmaps are named and how the frame size is found. Bitmaps are
 * named by a name string with an id array, a first id with a count, or bitmap names. The frame
 * size is either passed in or read from the first bitmap. Most forms that take a purgeable flag
 * hand it to setBitmapPurgeable after the superclass is built.
 */
package Engine.entity.sprite;

import Engine.bitmap.BitmapManager;

public class TiledSprite extends BaseSprite{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until setOnChangeTileIndexListener is called; only one listener is kept, so a
	 * later call replaces the earlier one.
	 */
	private IChangeTileIndexListener mChangeTileIndexListener;
    
    /**
     * Relies on the implicit superclass no-argument constructor and sets nothing else.
     */
    public TiledSprite () {}
    
    public void setOnChangeTileIndexListener (IChangeTileIndexListener pChangeTileIndexListener) {
        mChangeTileIndexListener = pChangeTileIndexListener;
    }

	/**
	 * Frame size is given directly; the offsets are 0, and 100 fills the slot that the precent
	 * form below receives, so these forms reach the same superclass constructor.
	 */
	public TiledSprite(float pX, float pY, float pTileWidth, float pTileHeight, String BitmapStr, int[] BitmapID) {
		super (pX, pY, pTileWidth, pTileHeight, 0f, 0f, 100f, BitmapStr, BitmapID);
    }
	
	/**
	 * Same as the form above, then applies the flag once the superclass is fully built.
	 */
	public TiledSprite (float pX, float pY, float pTileWidth, float pTileHeight, String BitmapStr, int[] BitmapID, boolean pPurgeable) {
        super (pX, pY, pTileWidth, pTileHeight, 0f, 0f, 100f, BitmapStr, BitmapID);
        setBitmapPurgeable (pPurgeable);
    }
	
	/**
	 * Takes an offset and an explicit collision width and height in place of the 100 value.
	 */
	public TiledSprite(float pX, float pY, float pTileWidth, float pTileHeight, float offsetX, float offsetY, float pCollisionWidth, float pCollisionHeight, String BitmapStr, int[] BitmapID) {
		super (pX, pY, pTileWidth, pTileHeight, offsetX, offsetY, pCollisionWidth, pCollisionHeight, BitmapStr, BitmapID);
    }
	
	public TiledSprite (float pX, float pY, float pTileWidth, float pTileHeight, float offsetX, float offsetY, float pCollisionWidth, float pCollisionHeight, String BitmapStr, int[] BitmapID, boolean pPurgeable) {
        super (pX, pY, pTileWidth, pTileHeight, offsetX, offsetY, pCollisionWidth, pCollisionHeight, BitmapStr, BitmapID);
        setBitmapPurgeable (pPurgeable);
    }
	
	public TiledSprite(float pX, float pY, float pTileWidth, float pTileHeight, float offsetX, float offsetY, float precent, String BitmapStr, int[] BitmapID) {
		super (pX, pY, pTileWidth, pTileHeight, offsetX, offsetY, precent, BitmapStr, BitmapID);
    }
	
	public TiledSprite (float pX, float pY, float pTileWidth, float pTileHeight, float offsetX, float offsetY, float precent, String BitmapStr, int[] BitmapID, boolean pPurgeable) {
        super (pX, pY, pTileWidth, pTileHeight, offsetX, offsetY, precent, BitmapStr, BitmapID);
        setBitmapPurgeable (pPurgeable);
    }

	/**
	 * Delegates with a null name string, so the id array alone picks the bitmaps.
	 */
	public TiledSprite (float pX, float pY, float pTileWidth, float pTileHeight, int[] pResID) {
		this (pX, pY, pTileWidth, pTileHeight, null, pResID);
    }
	
	public TiledSprite (float pX, float pY, float pTileWidth, float pTileHeight, int[] pResID, boolean pPurgeable) {
        this (pX, pY, pTileWidth, pTileHeight, null, pResID);
        setBitmapPurgeable (pPurgeable);
    }
	
	/**
	 * With a null literal as the name, overload resolution picks the String plus int[] constructor
	 * below, whose size comes from the first bitmap.
	 */
	public TiledSprite (float pX, float pY, int[] pResID) {
		this (pX, pY, null, pResID);
    }
	
	public TiledSprite (float pX, float pY, int[] pResID, boolean pPurgeable) {
        this (pX, pY, null, pResID, pPurgeable);
    }	
	
    /**
     * getBitmap runs before super, so it must be static. It is called twice for the same first id,
     * once for width and once for height, and an empty BitmapID array throws
     * ArrayIndexOutOfBoundsException here.
     */
    public TiledSprite (float pX, float pY, String BitmapStr, int[] BitmapID) {
    	super (pX, pY, 
               getBitmap (BitmapStr, BitmapID[0], true).getWidth(),
               getBitmap (BitmapStr, BitmapID[0], true).getHeight(), 0, 0, 100, BitmapStr, BitmapID);
    }
    
    /**
     * Here the flag reaches both the size lookups and setBitmapPurgeable.
     */
    public TiledSprite (float pX, float pY, String BitmapStr, int[] BitmapID, boolean pPurgeable) {
    	super (pX, pY, 
                getBitmap (BitmapStr, BitmapID[0], pPurgeable).getWidth(), 
                getBitmap (BitmapStr, BitmapID[0], pPurgeable).getHeight(), 0, 0, 100, BitmapStr, BitmapID);
        setBitmapPurgeable (pPurgeable);
    }
    
    /**
     * FirstID also names the bitmap that gives the frame size; FirstID and Total are then handed
     * to the superclass.
     */
    public TiledSprite (float pX, float pY, String BitmapStr, int FirstID, int Total) {
    	super (pX, pY, 
                getBitmap (BitmapStr, FirstID, true).getWidth(), 
                getBitmap (BitmapStr, FirstID, true).getHeight(), 0, 0, 100, BitmapStr, FirstID, Total);
    }
    
    public TiledSprite (float pX, float pY, String BitmapStr, int FirstID, int Total, boolean pPurgeable) {
    	super (pX, pY, 
                getBitmap (BitmapStr, FirstID, pPurgeable).getWidth(), 
                getBitmap (BitmapStr, FirstID, pPurgeable).getHeight(), 0, 0, 100, BitmapStr, FirstID, Total);
        setBitmapPurgeable (pPurgeable);
    }

    public TiledSprite (float pX, float pY, float pTileWidth, float pTileHeight, String BitmapStr, int FirstID, int Total) {
    	super (pX, pY, pTileWidth, pTileHeight, 0, 0, 100, BitmapStr, FirstID, Total);
    }
    
    public TiledSprite (float pX, float pY, float pTileWidth, float pTileHeight, String BitmapStr, int FirstID, int Total, boolean pPurgeable) {
    	super (pX, pY, pTileWidth, pTileHeight, 0, 0, 100, BitmapStr, FirstID, Total);
        setBitmapPurgeable (pPurgeable);
    }
    
    /**
     * Size comes from the first named bitmap through BitmapManager, so at least one name is
     * required; an empty array throws ArrayIndexOutOfBoundsException.
     */
    public TiledSprite (float pX, float pY, String... BitmapName) {
    	super (pX, pY, 
               BitmapManager.getInstance().getBitmapByName(BitmapName[0]).getWidth(),
               BitmapManager.getInstance().getBitmapByName(BitmapName[0]).getHeight(),
               0, 0, 100, BitmapName);
    }
    
    /**
     * The flag reaches only the size lookups; unlike the other purgeable forms, setBitmapPurgeable
     * is not called.
     */
    public TiledSprite (float pX, float pY, boolean pPurgeable, String... BitmapName) {
    	super (pX, pY, 
               BitmapManager.getInstance().getBitmapByName(BitmapName[0], pPurgeable).getWidth(),
               BitmapManager.getInstance().getBitmapByName(BitmapName[0], pPurgeable).getHeight(),
               0, 0, 100, BitmapName);
    }

    public int getCurrentTileIndex () {
        return currentTileIndex;
    }
    
    /**
     * Stores the index with no range check. The listener fires only when one is set and the value
     * differs, so setting the current index again stays silent.
     */
    public void setCurrentTileIndex (int pTileIndex) {
        int pIndex = currentTileIndex;
        currentTileIndex = pTileIndex;
        if (null != mChangeTileIndexListener && pTileIndex != pIndex) {
            mChangeTileIndexListener.onChangeIndex (currentTileIndex);
        }
    }

    /**
     * Advances by one and wraps modulo the length of mBitmapID: with 4 ids, index 3 becomes 0.
     * Because it goes through setCurrentTileIndex, the listener is notified.
     */
    public void nextTile () {
        setCurrentTileIndex ((currentTileIndex + 1) % mBitmapID.length);
    }
    
    /**
     * Callback that receives the new index after it has been stored.
     */
    public interface IChangeTileIndexListener {
        public void onChangeIndex (int mTileIndex);
    }
}
