/*
 * Gives BaseSprite a set of constructors that fill in size, offsets and the purgeable flag.
 * Overloads without a size measure the first bitmap, through getBitmap for ID arrays or
 * BitmapManager for named bitmaps. Overloads without offsets default them to 0, 0 and set precent
 * to 100. Most overloads that take pPurgeable pass it to setBitmapPurgeable after the base
 * constructor has run. Single-ID overloads wrap the ID in a one-element array with a null bitmap
 * string.
 */
package Engine.entity.sprite;

import Engine.bitmap.BitmapManager;

public class Sprite extends BaseSprite {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Adds no setup of its own beyond BaseSprite's no-argument constructor.
	 */
	public Sprite()
	{
		
	}

	// 自定义图片数组
	public Sprite(final float pX, final float pY,final float pWidth, final float pHeight, float offsetX, float offsetY, float precent,
			String BitmapStr, int[] BitmapID) {
		// Passes precent through, where the next overload takes an explicit collision width and
		// height instead.
		super(pX, pY, pWidth, pHeight, offsetX, offsetY,precent,BitmapStr, BitmapID);
	}
	
	// 自定义图片数组
	public Sprite(final float pX, final float pY,final float pWidth, final float pHeight, float offsetX, float offsetY, float mCollisionWidth, float mCollisionHeight,
			String BitmapStr, int[] BitmapID) {
		super(pX, pY, pWidth, pHeight, offsetX, offsetY, mCollisionWidth, mCollisionHeight,BitmapStr, BitmapID);
	}
	
	// 自定义图片数组
		public Sprite(final float pX, final float pY,final float pWidth, final float pHeight, float offsetX, float offsetY, float precent,
				String BitmapStr, int[] BitmapID,boolean pPurgeable) {
			super(pX, pY, pWidth, pHeight, offsetX, offsetY,precent,BitmapStr, BitmapID);
			setBitmapPurgeable(pPurgeable);
		}
	
	// 自定义图片数组
	public Sprite(final float pX, final float pY,final float pWidth, final float pHeight, float offsetX, float offsetY, float mCollisionWidth, float mCollisionHeight,
			String BitmapStr, int[] BitmapID,boolean pPurgeable) {
		super(pX, pY, pWidth, pHeight, offsetX, offsetY, mCollisionWidth, mCollisionHeight,BitmapStr, BitmapID);
		setBitmapPurgeable(pPurgeable);
	}
	
	// 自定义图片数组
	public Sprite(final float pX, final float pY,final float pWidth, final float pHeight,
			String BitmapStr, int[] BitmapID) {
		super(pX, pY, pWidth, pHeight, 0, 0,100,BitmapStr, BitmapID);
	}
	
	// 自定义图片数组
	public Sprite(final float pX, final float pY,final float pWidth, final float pHeight,
			String BitmapStr, int[] BitmapID,boolean pPurgeable) {
		super(pX, pY, pWidth, pHeight, 0, 0,100,BitmapStr, BitmapID);
		setBitmapPurgeable(pPurgeable);
	}
	
	// 自定义图片数组
		public Sprite(final float pX, final float pY,
				String BitmapStr, int[] BitmapID) {
			// An empty BitmapID array throws an ArrayIndexOutOfBoundsException on BitmapID[0]; the
			// bitmap is measured twice with the flag true.
			super(pX, pY, getBitmap(BitmapStr,BitmapID[0],true).getWidth(), getBitmap(BitmapStr, BitmapID[0],true).getHeight(), 0, 0,100,BitmapStr, BitmapID);
		}
		
		// 自定义图片数组
		public Sprite(final float pX, final float pY,
				String BitmapStr, int[] BitmapID,boolean pPurgeable) {
			super(pX, pY,getBitmap(BitmapStr,BitmapID[0],pPurgeable).getWidth(),getBitmap(BitmapStr, BitmapID[0],pPurgeable).getHeight(),0, 0,100,BitmapStr, BitmapID);
			setBitmapPurgeable(pPurgeable);
		}
		
	public Sprite(final float pX, final float pY, final int pResID) {
		// Wraps the ID in a one-element array with a null bitmap string, so the size comes from
		// measuring that resource.
		this(pX, pY, null , new int[]{pResID});
	}
	
	public Sprite(final float pX, final float pY, final int pResID,boolean pPurgeable) {
		this(pX, pY, null , new int[]{pResID},pPurgeable);
	}
	
	public Sprite(final float pX, final float pY,final float pWidth, final float pHeight,final int pResID) {
		this(pX, pY,pWidth,pHeight,null,new int[]{pResID});
	}
	
	public Sprite(final float pX, final float pY,final float pWidth, final float pHeight,final int pResID,boolean pPurgeable) {
		this(pX, pY,pWidth,pHeight,null,new int[]{pResID});
		setBitmapPurgeable(pPurgeable);
	}
	
	public Sprite(final float pX, final float pY, final String BitmapName) {
		// The named bitmap is looked up twice, once for width and once for height.
		super(pX, pY, BitmapManager.getInstance().getBitmapByName(BitmapName).getWidth(), BitmapManager.getInstance().getBitmapByName(BitmapName).getHeight(), 0, 0,100,BitmapName);
	}
	
	public Sprite(final float pX, final float pY, final String BitmapName,boolean pPurgeable) {
		// pPurgeable is used only in the two size lookups; setBitmapPurgeable is not called here.
		super(pX, pY,BitmapManager.getInstance().getBitmapByName(BitmapName,pPurgeable).getWidth(),BitmapManager.getInstance().getBitmapByName(BitmapName,pPurgeable).getHeight(),0, 0,100,BitmapName);
	}
	
	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final String BitmapName) {
		super(pX, pY, pWidth, pHeight, 0, 0,100,BitmapName);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final String BitmapName,boolean pPurgeable) {
		super(pX, pY, pWidth, pHeight, 0, 0,100,BitmapName);
		setBitmapPurgeable(pPurgeable);
	}
}
