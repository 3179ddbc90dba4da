/*
 * A scene-graph node holding transform, colour and visibility state, its children, and its own
 * update handlers and modifiers. Drawing and updating both recurse through the children. The same
 * transform that drawing sets on the canvas drives the local and scene coordinate conversions that
 * the collision checks use. writeExternal and readExternal save transform, colour, flags and ID
 * but not the tree, the handlers or the modifiers.
 */
package Engine.entity;

import Engine.Handler.IUpdateHandler;
import Engine.entity.modifier.Abstract.IEntityModifier;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * Base of everything in a scene. Its position, rotation and scale make one transform that is set
 * on the canvas (not added to the parent's), so positions are frame coordinates and a parent
 * never moves its children. Updates run its handlers, its modifiers, then its children.
 */
public class Entity implements IEntity, Externalizable {

	private static final long serialVersionUID = 1L;

	// ===========================================================
	// Fields
	// ===========================================================

	private int mID;
	/**
	 * False skips this entity and all of its children in drawing, while updates go on.
	 */
	private boolean mVisible = true;
	/**
	 * True skips handlers, modifiers and children in updates, while drawing goes on.
	 */
	private boolean mIgnoreUpdate = false;

	/**
	 * The translation is applied last, after scale and rotation.
	 */
	protected float mX;
	protected float mY;

	/**
	 * Degrees, as Matrix.postRotate takes them; positive turns clockwise on Android's y-down
	 * canvas.
	 */
	protected float mRotation = 0;
	/**
	 * The pivot is applied after scaling and before translation, so it is measured from the local
	 * origin in scaled units.
	 */
	protected float mRotationCenterX = 0;
	protected float mRotationCenterY = 0;

	protected float mScaleX = 1;
	protected float mScaleY = 1;
	/**
	 * Scale pivot in local units; the point at the pivot stays fixed while the rest scales around
	 * it.
	 */
	protected float mScaleCenterX = 0;
	protected float mScaleCenterY = 0;

	/**
	 * Tint channels in 0..1; Entity's own drawing ignores them and only stores them.
	 */
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;

	/**
	 * The transform of the last draw: scale about the scale centre, rotate about the rotation
	 * centre, then move by (x, y).
	 */
	protected Matrix matrix = new Matrix();

	/**
	 * A back reference set by the parent's attachChild and detachChild; it plays no part in the
	 * transform.
	 */
	private IEntity mParent;
	/**
	 * List order is draw order: later children are drawn over earlier ones.
	 */
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	// ===========================================================
	// Constructors
	// ===========================================================

	public Entity() {
		// A public no-argument constructor is also what Externalizable needs to create an Entity
		// before readExternal fills it in.
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public int getID() {
		return this.mID;
	}

	/**
	 * Saved by writeExternal; nothing here keeps IDs unique.
	 */
	public void setID(final int pID) {
		this.mID = pID;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public boolean isIgnoreUpdate() {
		return this.mIgnoreUpdate;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getRotationCenterX() {
		return this.mRotationCenterX;
	}

	public float getRotationCenterY() {
		return this.mRotationCenterY;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public float getScaleCenterX() {
		return this.mScaleCenterX;
	}

	public float getScaleCenterY() {
		return this.mScaleCenterY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	/**
	 * Channels in 0..255, e.g. 0x22 gives about 0.133.
	 */
	public void setColor(final int pRed, final int pGreen, final int pBlue) {
		this.setColor(pRed / 255f, pGreen / 255f, pBlue / 255f);
	}

	/**
	 * A packed ARGB colour, alpha included.
	 */
	public void setColor(final int pARGB) {
		// E.g. 0x80FF0000 gives red 1, green and blue 0, and alpha about 0.502.
		this.setColor(Color.red(pARGB) / 255f, Color.green(pARGB) / 255f, Color.blue(pARGB) / 255f, Color.alpha(pARGB) / 255f);
	}

	public IEntity getParent() {
		return this.mParent;
	}

	/**
	 * Does not add this entity to pEntity's children; attachChild does both.
	 */
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getChildCount() - 1.
	 */
	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void attachChild(final IEntity pEntity) {
		// No check for an existing parent or a duplicate: an entity held by another parent ends up
		// in both lists, with only the new parent recorded.
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		// Removes the first entry equal to pEntity. An entity not attached here returns false and
		// keeps its parent field.
		final boolean removed = this.mChildren.remove(pEntity);
		if(removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	public void detachChildren() {
		// Parent links are cleared before the list is emptied, so no detached child still points
		// here.
		for(final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		// Handlers and modifiers added during an update take part from the next one, because
		// updates walk a copy.
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = {pX, pY};
		// Uses a fresh Matrix, so the draw matrix is untouched and the result reflects the current
		// state rather than the last draw. At (100, 50) with scale 2 about (0, 0) and no rotation,
		// local (10, 10) maps to (120, 70).
		this.computeMatrix(new Matrix()).mapPoints(point);
		return point;
	}

	/**
	 * Undoes the transform; an entity scaled to 0 has no local point (NaN).
	 */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = {pX, pY};
		final Matrix inverse = new Matrix();
		// invert fails on a singular matrix, which a zero scale on either axis produces; otherwise
		// scene (120, 70) maps back to local (10, 10) in the example above.
		if(!this.computeMatrix(new Matrix()).invert(inverse)) {
			return new float[]{Float.NaN, Float.NaN};
		}
		inverse.mapPoints(point);
		return point;
	}

	/**
	 * The entity's local origin in the scene.
	 */
	public float[] getSceneCenterCoordinates() {
		// The local origin moved by the transform, not the middle of any box a subclass draws.
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	public void onDraw(final Canvas pCanvas) {
		// A hidden entity hides its whole subtree, because the children are drawn from
		// onManagedDraw.
		if(this.mVisible) {
			this.onManagedDraw(pCanvas);
		}
	}

	/**
	 * Children are walked by index, so one attached while drawing is drawn too.
	 */
	protected void onManagedDraw(final Canvas pCanvas) {
		// restore puts back the canvas matrix before the children draw, and each child then sets
		// its own.
		pCanvas.save();
		pCanvas.setMatrix(this.computeMatrix(this.matrix));
		this.doDraw(pCanvas);
		pCanvas.restore();

		for(int i = 0; i < this.mChildren.size(); i++) {
			this.mChildren.get(i).onDraw(pCanvas);
		}
	}

	/**
	 * Draws the entity itself at its local coordinates; nothing here.
	 */
	protected void doDraw(final Canvas pCanvas) {

	}

	public void onUpdate(final float pSecondsElapsed) {
		// Skipping here also freezes the children and the modifiers' time.
		if(!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Walks copies of the lists: the callbacks it runs add and remove handlers, modifiers and
	 * children.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Handlers run first, so their changes are seen by the modifiers in the same tick.
		for(final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}

		for(final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			// A paused modifier is neither advanced nor removed, even when it is finished.
			if(!entityModifier.isIgnoreUpdate()) {
				entityModifier.onUpdate(pSecondsElapsed, this);
				// A finished modifier without remove-when-finished stays registered and keeps
				// receiving updates.
				if(entityModifier.isFinished() && entityModifier.isRemoveWhenFinished()) {
					// Removed from the live list, not from the copy being walked.
					this.mEntityModifiers.remove(entityModifier);
				}
			}
		}

		// Children update after this entity's handlers and modifiers, depth first.
		for(final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Shown and updated again, unrotated and unscaled.
	 */
	public void reset() {
		// Position, colour, pivots, ID, handlers, modifiers and children are left as they are.
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
	}

	/**
	 * Read in exactly the order writeExternal writes.
	 */
	public void readExternal(final ObjectInput pInput) throws IOException, ClassNotFoundException {
		this.mX = pInput.readFloat();
		this.mY = pInput.readFloat();
		this.mRotation = pInput.readFloat();
		this.mRotationCenterX = pInput.readFloat();
		this.mRotationCenterY = pInput.readFloat();
		this.mScaleX = pInput.readFloat();
		this.mScaleY = pInput.readFloat();
		this.mScaleCenterX = pInput.readFloat();
		this.mScaleCenterY = pInput.readFloat();
		this.mRed = pInput.readFloat();
		this.mGreen = pInput.readFloat();
		this.mBlue = pInput.readFloat();
		this.mAlpha = pInput.readFloat();
		this.mVisible = pInput.readBoolean();
		this.mIgnoreUpdate = pInput.readBoolean();
		this.mID = pInput.readInt();
	}

	/**
	 * Writes 16 values, 13 floats then 2 booleans then 1 int, with no version tag. A new field has
	 * to be added to both methods in the same place, or streams written earlier will misread.
	 */
	public void writeExternal(final ObjectOutput pOutput) throws IOException {
		pOutput.writeFloat(this.mX);
		pOutput.writeFloat(this.mY);
		pOutput.writeFloat(this.mRotation);
		pOutput.writeFloat(this.mRotationCenterX);
		pOutput.writeFloat(this.mRotationCenterY);
		pOutput.writeFloat(this.mScaleX);
		pOutput.writeFloat(this.mScaleY);
		pOutput.writeFloat(this.mScaleCenterX);
		pOutput.writeFloat(this.mScaleCenterY);
		pOutput.writeFloat(this.mRed);
		pOutput.writeFloat(this.mGreen);
		pOutput.writeFloat(this.mBlue);
		pOutput.writeFloat(this.mAlpha);
		pOutput.writeBoolean(this.mVisible);
		pOutput.writeBoolean(this.mIgnoreUpdate);
		pOutput.writeInt(this.mID);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private Matrix computeMatrix(final Matrix pMatrix) {
		// Reset first because the matrix passed in may be the draw matrix reused from the last
		// frame.
		pMatrix.reset();
		// Each post call applies after the ones before, so the order is scale, rotate, translate.
		// With scale 2 about (0, 0), rotation 90 about (0, 0) and position (100, 0), local (1, 0)
		// becomes (2, 0), then (0, 2), then (100, 2).
		pMatrix.postScale(this.mScaleX, this.mScaleY, this.mScaleCenterX, this.mScaleCenterY);
		pMatrix.postRotate(this.mRotation, this.mRotationCenterX, this.mRotationCenterY);
		pMatrix.postTranslate(this.mX, this.mY);
		return pMatrix;
	}
}
