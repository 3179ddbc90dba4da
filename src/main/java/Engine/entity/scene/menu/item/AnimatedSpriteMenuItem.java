/*
 * Wraps an animated sprite as a menu entry that carries a fixed integer ID. Every constructor
 * forwards its position, optional size and frame source unchanged to the matching AnimatedSprite
 * constructor, then stores the ID. getID returns that ID, and the two selection callbacks do
 * nothing, so selecting or unselecting changes nothing unless a subclass overrides them.
 */
package Engine.entity.scene.menu.item;

import Engine.entity.sprite.AnimatedSprite;

public class AnimatedSpriteMenuItem extends AnimatedSprite implements IMenuItem {
	// ===========================================================
	// Fields
	// ===========================================================

	private final int mID;

	// ===========================================================
	// Constructors
	// ===========================================================

	public AnimatedSpriteMenuItem(final int pID, final float pX, final float pY, final int[] pResID){
		// The extra true is a fixed AnimatedSprite argument that callers of this form cannot
		// change.
		super(pX, pY, pResID, true);
		mID = pID;
	}

	public AnimatedSpriteMenuItem(final int pID, final float pX, final float pY, final float pWidth, final float pHeight, final int[] pResID){
		super(pX, pY, pWidth, pHeight, pResID);
		mID = pID;
	}
	
	/**
	 * Frames come from a named bitmap, given a first ID and a total count, as AnimatedSprite reads
	 * them.
	 */
	public AnimatedSpriteMenuItem(final int pID, final float pX, final float pY, final String pBitmapName, final int pFirstID, final int pTotal){
		super(pX, pY, pBitmapName, pFirstID, pTotal);
		mID = pID;
	}

	public AnimatedSpriteMenuItem(final int pID, final float pX, final float pY, final float pWidth, final float pHeight, final String pBitmapName, final int pFirstID, final int pTotal){
		super(pX, pY, pWidth, pHeight, pBitmapName, pFirstID, pTotal);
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
	 * Left empty like onSelected, so a menu can call both without any side effect here.
	 */
	@Override
	public void onUnselected() {
		
	}	
}
