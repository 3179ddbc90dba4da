/*
 * Turns a static sprite into a menu entry with a fixed integer ID. The four constructors mirror
 * Sprite's: an image from a resource ID or a bitmap name, with or without an explicit width and
 * height. Each passes its arguments straight to the superclass and then stores the ID. getID
 * returns the ID, and the selection callbacks are empty hooks.
 */
package Engine.entity.scene.menu.item;

import Engine.entity.sprite.Sprite;

public class SpriteMenuItem extends Sprite implements IMenuItem {
	// ===========================================================
	// Fields
	// ===========================================================

	private final int mID;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SpriteMenuItem(int pID, float pX, float pY, int pResID) {
		// Without a width and height, the sprite's size is whatever Sprite derives from the image.
		super(pX, pY, pResID);
		mID = pID;
	}

	public SpriteMenuItem(int pID, float pX, float pY, float pWidth, float pHeight, int pResID) {
		super(pX, pY, pWidth, pHeight, pResID);
		mID = pID;
	}

	public SpriteMenuItem(int pID, float pX, float pY, String pBitmapName) {
		super(pX, pY, pBitmapName);
		mID = pID;
	}

	public SpriteMenuItem(int pID, float pX, float pY, float pWidth, float pHeight, String pBitmapName) {
		super(pX, pY, pWidth, pHeight, pBitmapName);
		mID = pID;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public int getID() {
		return this.mID;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onSelected() {
		
	}

	/**
	 * Empty, so unselecting an entry leaves the sprite unchanged.
	 */
	@Override
	public void onUnselected() {
		
	}
}
