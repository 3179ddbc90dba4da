/*
 * Models an axis-aligned rectangle with a base size, a current size, a touch area and a collision
 * region kept as an offset plus width and height fractions of the scaled size. Sizing, debug
 * drawing and serialization all work on these fields. Hit tests and collision tests pass the shape
 * and its polylines to RectangularShapeCollisionChecker. reset() restores the base size and
 * centers but leaves the collision region as it was.
 */
package Engine.entity.shape;

import Engine.collision.RectangularShapeCollisionChecker;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

@SuppressLint("WrongCall")
public class RectangularShape extends Shape {
	private static final long serialVersionUID = 1L;

	// ======================================
	// VARIABLES
	// ======================================

	private static boolean mDebugAreaVisible = false;

	protected boolean mCollisionEnabled = true;

	protected Polyline mTouchAreaPolyline = new Polyline();
	protected Polyline mCollisionPolyline = new Polyline();

	protected boolean mTouchAreaVisible = true;
	protected boolean mCollisionAreaVisible = true;

	protected float mBaseWidth;
	protected float mBaseHeight;

	protected float mWidth;
	protected float mHeight;

	/**
	 * Offsets are added to the position unscaled, while the two percent fields are fractions (0..1
	 * when set through setCollisionRegion) of the scaled width and height.
	 */
	private float mCollisionOffsetX;
	private float mCollisionOffsetY;
	private float mCollisionWidthPercent;
	private float mCollisionHeightPercent;

	// ======================================
	// CONSTRUCTOR
	// ======================================
	public RectangularShape() {
		this(0, 0, 0, 0);
	}

	/**
	 * Base and current size start equal, and rotation and scale both pivot on the middle of the
	 * given size, e.g. (50, 20) for 100x40.
	 */
	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);

		this.mBaseWidth = pWidth;
		this.mBaseHeight = pHeight;

		this.mWidth = pWidth;
		this.mHeight = pHeight;

		this.mRotationCenterX = pWidth * 0.5f;
		this.mRotationCenterY = pHeight * 0.5f;

		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public void setTouchAreaVisible(boolean TouchAreaVisible) {
		this.mTouchAreaVisible = TouchAreaVisible;
	}

	public boolean getTouchAreaVisible() {
		return this.mTouchAreaVisible;
	}

	public void setCollisionAreaVisible(boolean CollisionAreaVisible) {
		this.mCollisionAreaVisible = CollisionAreaVisible;
	}

	public boolean getCollisionAreaVisible() {
		return this.mCollisionAreaVisible;
	}

	public static void setDebugAreaVisible(boolean DebugAreaVisible) {
		RectangularShape.mDebugAreaVisible = DebugAreaVisible;
	}

	public static boolean getDebugAreaVisible() {
		return RectangularShape.mDebugAreaVisible;
	}

	// ======================================
	// METHODS FOR/FROM SUPERCLASS
	// ======================================

	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		// Reads in exactly the order writeExternal writes: parent data, collision flag, four
		// sizes, then the four collision values; any change must be made in both methods.
		super.readExternal(oi);

		this.mCollisionEnabled = oi.readBoolean();

		this.mBaseWidth = oi.readFloat();
		this.mBaseHeight = oi.readFloat();
		this.mWidth = oi.readFloat();
		this.mHeight = oi.readFloat();
		
		// CollisionRegion Read
		this.setCollisionOffsetX(oi.readFloat());
		this.setCollisionOffsetY(oi.readFloat());
		this.setCollisionWidthPercent(oi.readFloat());
		this.setCollisionHeightPercent(oi.readFloat());
	}

	/**
	 * Visibility flags and the polylines are not written, so after readExternal they keep their
	 * field defaults.
	 */
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);

		oo.writeBoolean(this.mCollisionEnabled);

		oo.writeFloat(this.mBaseWidth);
		oo.writeFloat(this.mBaseHeight);
		oo.writeFloat(this.mWidth);
		oo.writeFloat(this.mHeight);
		
		oo.writeFloat(this.getCollisionOffsetX());
		oo.writeFloat(this.getCollisionOffsetY());
		oo.writeFloat(this.getCollisionWidthPercent());
		oo.writeFloat(this.getCollisionHeightPercent());
	}

	public float getBaseWidth() {
		return this.mBaseWidth;
	}

	public float getBaseHeight() {
		return this.mBaseHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
	
	public float[] getCollisionRegion() {
		// Returns {left, top, right, bottom} in the same space as getX/getY, e.g. x=10, offsetX=5,
		// scaled width 100, percent 0.5 gives left 15 and right 10+5+50=65.
		return new float[]{
				this.getCollisionOffsetX() + this.getX(),
				this.getCollisionOffsetY() + this.getY(),
				this.getWidthScaled() * this.getCollisionWidthPercent() + this.getX() + this.getCollisionOffsetX(),
				this.getHeightScaled() * this.getCollisionHeightPercent() + this.getY() + this.getCollisionOffsetY()
		};
	}

	/**
	 * Changes only the current size; base size and rotation/scale centers stay until reset() or
	 * setBaseSize().
	 */
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public boolean contains(final float pX, final float pY) {
		// Hit testing uses the touch-area polyline, not the collision region.
		return RectangularShapeCollisionChecker.checkContains(this, pX, pY, this.mTouchAreaPolyline);
	}

	public float[] getSceneCenterCoordinates() {
		// Center comes from the current (unscaled) size, passed through the inherited
		// local-to-scene conversion.
		return this.convertLocalToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	protected boolean isCulled(final Canvas pCanvas) {
		final float x = this.mX;
		final float y = this.mY;

		// Tests the unscaled position and size against the canvas bounds; Shape consults it only
		// when culling is enabled.
		return ((x > pCanvas.getWidth()) || (y > pCanvas.getHeight()) || (x + this.getWidth() < 0) || (y + this.getHeight() < 0));
	}

	protected void drawSelf(Canvas pCanvas) {

	}

	protected void onManagedDraw(final Canvas pCanvas) {
		super.onManagedDraw(pCanvas);

		// This runs after and outside the parent's culling check, so debug outlines are drawn even
		// for culled shapes.
		if(RectangularShape.mDebugAreaVisible) {
			if((this.mTouchAreaPolyline != null) && this.mTouchAreaVisible) {
				this.mTouchAreaPolyline.onDraw(pCanvas);
			}

			if((this.mCollisionPolyline != null) && this.mCollisionEnabled && this.mCollisionAreaVisible) {
				this.mCollisionPolyline.onDraw(pCanvas);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		// Current size goes back to base size before the centers are recomputed from the base
		// values, matching the constructor.
		this.setBaseSize();

		final float baseWidth = this.getBaseWidth();
		final float baseHeight = this.getBaseHeight();

		this.mRotationCenterX = baseWidth * 0.5f;
		this.mRotationCenterY = baseHeight * 0.5f;

		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;

		this.mCollisionEnabled = true;
	}

	public void setCollisionRegion(final float offsetX, final float offsetY,
			final float Width, final float Height) {
		// Offsets are capped at the current size, and both sizes are divisors below, so width and
		// height must be nonzero.
		this.setCollisionOffsetX(offsetX < this.mWidth ? offsetX : this.mWidth);
		this.setCollisionOffsetY(offsetY < this.mHeight ? offsetY : this.mHeight);

		// Fraction is capped so the region ends at the shape's right or bottom edge: width 100,
		// offset 20, Width 90 gives 0.9 >= 0.8, so 0.8 is kept.
		this.setCollisionWidthPercent(Width / this.mWidth >= 1 - this.getCollisionOffsetX() / this.mWidth ? 1 - this.getCollisionOffsetX() / this.mWidth : Width / this.mWidth);
		this.setCollisionHeightPercent(Height / this.mHeight >= 1 - this.getCollisionOffsetY() / this.mHeight ? 1 - this.getCollisionOffsetY() / this.mHeight : Height / this.mHeight);
	}

	public void setCollisionRegion(final float offsetX, final float offsetY, final float precent) {
		this.setCollisionOffsetX(offsetX < this.mWidth ? offsetX : this.mWidth);
		this.setCollisionOffsetY(offsetY < this.mHeight ? offsetY : this.mHeight);

		// Here precent is in percent units and one value sets both axes, e.g. 50 gives 0.5 unless
		// the offset forces a smaller cap.
		this.setCollisionWidthPercent(precent / 100f >= 1 - this.getCollisionOffsetX() / this.mWidth ? 1 - this.getCollisionOffsetX() / this.mWidth : precent / 100f);
		this.setCollisionHeightPercent(precent / 100f >= 1 - this.getCollisionOffsetY() / this.mHeight ? 1 - this.getCollisionOffsetY() / this.mHeight : precent / 100f);
	}

	public void setCollisionEnabled(boolean collisionable) {
		this.mCollisionEnabled = collisionable;
	}
	
	public boolean getCollisionEnabled() {
		return this.mCollisionEnabled;
	}
	
	public void setBaseSize() {
		// Copies the base size back into the current size; it has no effect when the two already
		// match.
		if((this.mWidth != this.mBaseWidth) || (this.mHeight != this.mBaseHeight)) {
			this.mWidth = this.mBaseWidth;
			this.mHeight = this.mBaseHeight;
		}
	}

	// ======================================
	// METHODS
	// ======================================
	public boolean collidesWith(final IShape pOtherShape) {
		// Only this shape's flag gates the test, and a non-rectangular partner always yields
		// false.
		if((pOtherShape instanceof RectangularShape) && this.mCollisionEnabled) {
			final RectangularShape pOtherRectangularShape = (RectangularShape) pOtherShape;
			return RectangularShapeCollisionChecker.checkCollision(this, pOtherRectangularShape, this.mCollisionPolyline, pOtherRectangularShape.mCollisionPolyline);
		} else {
			return false;
		}
	}

	public float getCollisionOffsetX() {
		return mCollisionOffsetX;
	}

	public void setCollisionOffsetX(float mCollisionOffsetX) {
		this.mCollisionOffsetX = mCollisionOffsetX;
	}

	public float getCollisionOffsetY() {
		return mCollisionOffsetY;
	}

	public void setCollisionOffsetY(float mCollisionOffsetY) {
		this.mCollisionOffsetY = mCollisionOffsetY;
	}

	public float getCollisionWidthPercent() {
		return mCollisionWidthPercent;
	}

	public void setCollisionWidthPercent(float mCollisionWidthPercent) {
		this.mCollisionWidthPercent = mCollisionWidthPercent;
	}

	public float getCollisionHeightPercent() {
		return mCollisionHeightPercent;
	}

	public void setCollisionHeightPercent(float mCollisionHeightPercent) {
		this.mCollisionHeightPercent = mCollisionHeightPercent;
	}
}
