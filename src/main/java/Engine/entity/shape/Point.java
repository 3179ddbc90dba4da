/*
 * Holds a bare 2D coordinate, used for example to build a Line from two points. It stores x and y
 * in its own private fields, which hide any inherited fields of the same name, so getX and getY
 * read only these. It reports zero size, never collides or contains anything, is never culled and
 * draws nothing. The size and collision setters are no-ops.
 */
package Engine.entity.shape;

import android.graphics.Canvas;

public class Point extends Shape {
	// ===========================================================
	// Fields
	// ===========================================================

	private float mX;
	/**
	 * Written only through setX and setY; the superclass constructor is not given these
	 * coordinates.
	 */
	private float mY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Point(final float pX, final float pY) {
		this.setX(pX);
		this.setY(pY);
	}

	/**
	 * Copies the coordinates, so later changes to pPoint do not affect this point.
	 */
	public Point(final Point pPoint) {
		this.setX(pPoint.getX());
		this.setY(pPoint.getY());
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public float getX() {
		return this.mX;
	}

	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	public void setY(final float pY) {
		this.mY = pY;
	}

	/**
	 * A point has no extent, so both width and height are always 0 whatever is set.
	 */
	@Override
	public float getWidth() {
		return 0.0f;
	}

	@Override
	public float getHeight() {
		return 0.0f;
	}

	@Override
	public void setCollisionEnabled(final boolean collisionable) {
		//Point can't be collisioned
	}
	@Override
	public boolean getCollisionEnabled() {
		//Point can't be collisioned
		return false;
	}	
	@Override
	public float[] getCollisionRegion() {
		//Point can't be collisioned
		return null;
	}
	@Override
	public void setCollisionRegion(final float offsetX, final float offsetY, final float pWidth, final float pHeight) {
		//Point can't be collisioned
		return;
	}
	@Override
	public void setCollisionRegion(final float offsetX, final float offsetY, final float pPercent) {
		//Point can't be collisioned
		return;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float getBaseWidth() {
		return 0;
	}

	@Override
	public float getBaseHeight() {
		return 0;
	}

	/**
	 * Never culled, although drawSelf renders nothing.
	 */
	@Override
	protected boolean isCulled(Canvas canvas) {
		return false;
	}

	/**
	 * Intentionally empty: a point carries coordinates only and draws nothing.
	 */
	@Override
	protected void drawSelf(Canvas pCanvas) {

	}

	/**
	 * Always false, even for its own coordinates.
	 */
	@Override
	public boolean contains(float pX, float pY) {
		return false;
	}

	@Override
	public boolean collidesWith(IShape pOtherShape) {
		return false;
	}

	@Override
	public void setWidth(float pWidth) {
		//Point can't use
	}

	@Override
	public void setHeight(float pHeight) {
		//Point can't use
	}
}
