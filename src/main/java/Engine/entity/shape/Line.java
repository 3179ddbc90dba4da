/*
 * Draws a straight segment between two points. The first endpoint is the inherited position, and
 * the second is kept in mX2 and mY2. Width and height are signed differences between the
 * endpoints, not stored sizes, and the setters that would change them do nothing. Collision
 * queries always report no hit. Drawing resets the canvas matrix and strokes the raw endpoints
 * with a color packed from the inherited channels.
 */
package Engine.entity.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * @Attention: getX() & getY() both return super.getX() & super.getY()
 * get your x2 & y2 by {@link #getX2()} & {@link #getY2()}. Or {@link #setPosition(float, float, float, float)}
 */
public class Line extends Shape {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final float LINEWIDTH_DEFAULT = 1.0f;

	// ===========================================================
	// Fields
	// ===========================================================

	Paint paint = new Paint();
	/**
	 * Stroke width in pixels, applied to the paint on every draw.
	 */
	private float mLineWidth;

	/**
	 * Second endpoint, held in the same coordinate space as the inherited first endpoint and drawn
	 * as is.
	 */
	protected float mX2;
	protected float mY2;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Line(final float pX1, final float pY1, final float pX2, final float pY2){
		this(pX1, pY1, pX2, pY2, LINEWIDTH_DEFAULT);
	}
	
	public Line(Point pPoint1, Point pPoint2) {
		this(pPoint1.getX(), pPoint1.getY(), pPoint2.getX(), pPoint2.getY());
	}

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth){
		super(pX1, pY1);
		// Default color is opaque black; the alpha channel is left at Shape's value.
		setColor(0.0f,0.0f,0.0f);
		this.mX2 = pX2;
		this.mY2 = pY2;
		this.mLineWidth = pLineWidth;

		// Width and height come from the endpoints. For Line(10, 20, 50, 80), width = 40 and
		// height = 60, so the rotation and scale centers are (20, 30). When the second endpoint
		// lies left of or above the first, these values are negative.
		final float width = this.getWidth();
		final float height = this.getHeight();

		this.mRotationCenterX = width * 0.5f;
		this.mRotationCenterY = height * 0.5f;

		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Deprecated
	@Override
	public float getX() {
		return super.getX();
	}

	@Deprecated
	@Override
	public float getY() {
		return super.getY();
	}

	public float getX1() {
		return super.getX();
	}

	public float getY1() {
		return super.getY();
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}

	public float getLineWidth() {
		return this.mLineWidth;
	}

	public void setLineWidth(final float pLineWidth) {
		this.mLineWidth = pLineWidth;
	}

	@Override
	public float getBaseHeight() { 
		// Signed: negative when the second endpoint is above the first.
		return (this.mY2 - this.mY);
	}

	@Override
	public float getBaseWidth() {
		return (this.mX2 - this.mX);
	}

	@Override
	public float getHeight() {
		return (this.mY2 - this.mY);
	}

	@Override
	public float getWidth() {
		return (this.mX2 - this.mX);
	}
	@Deprecated
	@Override
	public void setPosition(float pX, float pY) {
		// The two-argument move translates the whole segment. Moving (0,0)-(10,5) to (3,4) gives
		// dX = 3 and dY = 4, so the second endpoint becomes (13,9). The delta must be taken before
		// super.setPosition overwrites mX and mY.
		final float dX = pX - this.mX;
		final float dY = pY - this.mY;

		super.setPosition(pX, pY);

		this.mX2 += dX;
		this.mY2 += dY;
	}

	/**
	 * Every collision setter below is a no-op, and every getter returns false or null, so callers
	 * must not assume a region exists.
	 */
	@Override
	public void setCollisionEnabled(final boolean collisionable) {
		//Line can't be collisioned
	}
	@Override
	public boolean getCollisionEnabled() {
		//Line can't be collisioned
		return false;
	}	
	@Override
	public float[] getCollisionRegion() {
		//Line can't be collisioned
		return null;
	}
	@Override
	public void setCollisionRegion(final float offsetX, final float offsetY, final float pWidth, final float pHeight) {
		//Line can't be collisioned
		return;
	}
	@Override
	public void setCollisionRegion(final float offsetX, final float offsetY, final float pPercent) {
		//Line can't be collisioned
		return;
	}

	/**
	 * Places both endpoints absolutely, with no shift of the second one, unlike the two-argument
	 * form.
	 */
	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2){
		this.mX2 = pX2;
		this.mY2 = pY2;

		super.setPosition(pX1, pY1);
	}

	// Packs the color channels into an ARGB int
	public int getColor() {

		// Each channel is expected in 0..1, scaled to 0..255 and truncated. For example, 0.5
		// becomes 127. The alpha term 255 * 0x1000000 wraps to a negative int, which is the usual
		// signed ARGB form the Android Paint expects.
		int alpha = (int) (mAlpha / 1.0f * 255);
		int red = (int) (mRed / 1.0f * 255);
		int green = (int) (mGreen / 1.0f * 255);
		int blue = (int) (mBlue / 1.0f * 255);
		return alpha * 0x1000000 + red * 0x10000 + green * 0x100 + blue;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		//Line can't be collisioned
		return false;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		//Line can't be collisioned
		return false;
	}	

	@Override
	protected void drawSelf(Canvas canvas) {	
		try {
			paint.setColor(getColor());
			paint.setStrokeWidth(mLineWidth);
			// A fresh identity matrix replaces the canvas transform, so rotation and scale are not
			// applied and the endpoints are drawn in raw canvas coordinates.
			Matrix matrix = new Matrix();
			canvas.setMatrix(matrix);
			canvas.drawLines(new float[]{
					mX,mY,
					mX2,mY2
					}, paint);
		} catch (Exception e) {
			// A drawing failure is printed and swallowed, so the frame continues without this
			// line.
			e.printStackTrace();
		}	
	}
	@Override
	protected boolean isCulled(Canvas canvas) {
		// Never culled, so the line is always drawn.
		return false;
	}

	/**
	 * No effect, because the size follows from the endpoints; move them with setPosition instead.
	 */
	@Override
	public void setWidth(float pWidth) {
		//Line can't use
	}

	@Override
	public void setHeight(float pHeight) {
		//Line can't use
	}	
}
