/*
 * Adds optional canvas culling, scaled size and a two-step draw hook on top of Entity, leaving
 * subclasses to supply isCulled and drawSelf. onManagedDraw skips the inherited draw pass when
 * culling is on and isCulled reports the shape off-canvas. doDraw always runs onInitDraw, an empty
 * hook here, before drawSelf. The culling flag is serialized after the parent's data, so a
 * subclass must call super first in both readExternal and writeExternal.
 */
package Engine.entity.shape;

import Engine.Touch.controller.TouchEvent;
import Engine.entity.Entity;

import android.graphics.Canvas;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class Shape extends Entity implements IShape {

	private static final long serialVersionUID = 1L;

	// ===========================================================
	// Fields
	// ===========================================================

	private boolean mCullingEnabled = false;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public Shape() {
		this(0, 0);
	}

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}
	
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);
		
		this.mCullingEnabled = oi.readBoolean();
	}

	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
		
		oo.writeBoolean(this.mCullingEnabled);
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isCullingEnabled() {
		return this.mCullingEnabled;
	}

	public void setCullingEnabled(final boolean pCullingEnabled) {
		this.mCullingEnabled = pCullingEnabled;
	}

	public float getWidthScaled() {
		// Multiplies the subclass's getWidth by the inherited horizontal scale, e.g. 100 x 1.5 =
		// 150.
		return this.getWidth() * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.getHeight() * this.mScaleY;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	protected void onInitDraw(final Canvas pCanvas) {

	}

	protected void doDraw(final Canvas pCanvas) {
		this.onInitDraw(pCanvas);
		this.drawSelf(pCanvas);
	}

	protected abstract boolean isCulled(final Canvas canvas);

	protected abstract void drawSelf(final Canvas pCanvas);
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Always reports the touch as not handled.
		return false;
	}

	protected void onManagedDraw(final Canvas pCanvas) {
		// Short-circuits, so isCulled is evaluated only when culling is enabled.
		if(!this.mCullingEnabled || !this.isCulled(pCanvas)) {
			super.onManagedDraw(pCanvas);
		}
	}

	@Override
	public void reset() {
		super.reset();
	}
}
