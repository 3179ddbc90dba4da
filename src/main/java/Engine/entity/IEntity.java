/*
 * Declares what a scene entity offers to the rest of the engine: position, rotation and scale with
 * their centres, colour and alpha, a parent with indexed children, and lists of update handlers
 * and entity modifiers. The modifiers in this package change an entity only through these methods.
 * Moves call setPosition, fades call setAlpha, and rotations call setRotationCenter and then
 * setRotation. None of them reads or changes scale or colour.
 */
package Engine.entity;

import Engine.Handler.IUpdateHandler;
import Engine.bitmap.IDrawable;
import Engine.entity.modifier.Abstract.IEntityModifier;

/**
 * Something placed in a scene: it draws itself and its children, and is updated each tick.
 */
public interface IEntity extends IDrawable, IUpdateHandler {
	// ===========================================================
	// Methods
	// ===========================================================

	public int getID();
	public void setID(final int pID);

	public boolean isVisible();
	public void setVisible(final boolean pVisible);

	public boolean isIgnoreUpdate();
	public void setIgnoreUpdate(final boolean pIgnoreUpdate);

	public float getX();
	public float getY();
	/**
	 * MoveXModifier and MoveYModifier read getY or getX and pass that value back here, so one axis
	 * changes while the other keeps whatever value it has at that moment.
	 */
	public void setPosition(final float pX, final float pY);

	public float getRotation();
	public void setRotation(final float pRotation);
	public float getRotationCenterX();
	public float getRotationCenterY();
	/**
	 * RotationAtModifier calls this once per run, on its first update, before it first calls
	 * setRotation.
	 */
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY);

	public float getScaleX();
	public float getScaleY();
	public void setScaleX(final float pScaleX);
	public void setScaleY(final float pScaleY);
	public void setScale(final float pScale);
	public void setScale(final float pScaleX, final float pScaleY);
	public float getScaleCenterX();
	public float getScaleCenterY();
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY);

	public float getRed();
	public float getGreen();
	public float getBlue();
	public float getAlpha();
	/**
	 * FadeOutModifier calls only this, so red, green and blue keep their values while alpha
	 * changes.
	 */
	public void setAlpha(final float pAlpha);
	public void setColor(final float pRed, final float pGreen, final float pBlue);
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha);

	public IEntity getParent();
	public void setParent(final IEntity pEntity);
	public void attachChild(final IEntity pEntity);
	public boolean detachChild(final IEntity pEntity);
	public void detachChildren();
	public IEntity getChild(final int pIndex);
	public int getChildCount();

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);
	public void clearUpdateHandlers();

	public void registerEntityModifier(final IEntityModifier pEntityModifier);
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier);
	public void clearEntityModifiers();

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);
}
