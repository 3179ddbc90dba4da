/*
 * Draws a set of independent Line segments as one shape, each offset by the polyline's own
 * position. The segments live in a resizable list that can be replaced, appended to, inserted
 * into, removed from or cleared. Drawing resets the inherited matrix to identity, strokes every
 * segment with one shared color and width, and ignores each Line's own color and width. Size,
 * collision, coordinate conversion and scene-center queries return zero, false or null, so callers
 * relying on these must handle such values.
 */
package Engine.entity.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Polyline extends Shape {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final float LINEWIDTH_DEFAULT = 1.0f;

	// ===========================================================
	// Fields
	// ===========================================================

	private List<Line> mLinesList = new ArrayList<>();	
	/**
	 * Shared stroke width for all segments; individual Line widths are not used.
	 */
	private float mLineWidth = 1;
	private Paint paint = new Paint();	

	// ===========================================================
	// Constructors
	// ===========================================================

	public Polyline(){
	}

	public Polyline(final Line[] pLines){
		this(pLines, LINEWIDTH_DEFAULT);		
	}

	public Polyline(final Line[] pLines, final float pLineWidth){
		// The position starts at the origin; it only offsets every segment at draw time.
		super(0.0f, 0.0f);
		setColor(0.0f,0.0f,0.0f);

		// Copying into an ArrayList makes the list resizable and keeps later adds or removes from
		// touching the caller's array. The Line objects themselves are shared, not copied.
		mLinesList = new ArrayList<>(Arrays.asList(pLines));
		this.mLineWidth = pLineWidth;

		// Width and height are always 0 here, so the rotation and scale centers end up at (0,0).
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

	public void setLines(Line[] pLines){
		// Replaces the whole segment list with a fresh resizable copy of the array.
		mLinesList = new ArrayList<>(Arrays.asList(pLines));
	}

	public void insertLine(Line pLine){
		if(mLinesList != null)
			mLinesList.add(pLine);
		else{
			mLinesList = new ArrayList<>();
			mLinesList.add(pLine);
		}
	}

	/**
	 * The index must be between 0 and the current count, or ArrayList throws
	 * IndexOutOfBoundsException. An empty list accepts only index 0.
	 */
	public void insertLine(int index, Line pLine){
		if(mLinesList != null)
			mLinesList.add(index, pLine);
		else{
			mLinesList = new ArrayList<>();
			mLinesList.add(index, pLine);
		}
	}

	/**
	 * Later segments shift down by one, so indices after the removed one change.
	 */
	public void  remove(int index){
		if(mLinesList != null)
			mLinesList.remove(index);			
	}

	public void  clear(){
		mLinesList.clear();				
	}	

	/**
	 * Reports 0 when there is no list rather than failing.
	 */
	public int  getLinesTotal(){
		return mLinesList != null ? mLinesList.size() : 0;		
	}	

	/**
	 * Always 0; the extent of the segments is not measured.
	 */
	@Override
	public float getHeight() {
		return 0f;
	}

	@Override
	public float getWidth() {
		return 0f;
	}	

	public float getLineWidth() {
		return this.mLineWidth;
	}

	public void setLineWidth(float pLineWidth) {
		this.mLineWidth = pLineWidth;
	}

	@Override
	public boolean getCollisionEnabled() {
		//Polyline can't be collisioned
		return false;
	}

	@Override
	public void setCollisionEnabled(final boolean collisionable) {
		//Polyline can't be collisioned
	}

	@Override
	public float[] getCollisionRegion() {
		//Polyline can't be collisioned
		return null;
	}
	@Override
	public void setCollisionRegion(final float offsetX, final float offsetY, final float pWidth, final float pHeight) {
		//Polyline can't be collisioned
		return;
	}
	@Override
	public void setCollisionRegion(final float offsetX, final float offsetY, final float pPercent) {
		//Polyline can't be collisioned
		return;
	}	

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean collidesWith(IShape pOtherShape) {
		return false;
	}

	@Override
	public float getBaseHeight() {
		return 0;
	}

	@Override
	public float getBaseWidth() {
		return 0;
	}

	@Override
	protected boolean isCulled(Canvas canvas) {
		return false;
	}

	@Deprecated
	@Override
	public boolean contains(float pX, float pY) {
		return false;
	}

	@Override
	public void setWidth(float pWidth) {

	}

	@Override
	public void setHeight(float pHeight) {

	}

	/**
	 * Returns null instead of converted coordinates, so callers must check for null.
	 */
	@Deprecated
	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		return null;
	}

	@Deprecated
	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		return null;
	}

	@Override
	protected void onInitDraw(Canvas canvas) {
		super.onInitDraw(canvas);
	}

	/**
	 * No center is computed; null is returned.
	 */
	@Override
	public float[] getSceneCenterCoordinates() {
		return null;
	}

	// Packs the color channels into an ARGB int
	public int getColor() {

		// Same packing as Line: each 0..1 channel scaled to 0..255, truncated and combined as
		// ARGB.
		int alpha = (int) (mAlpha / 1.0f * 255);
		int red = (int) (mRed / 1.0f * 255);
		int green = (int) (mGreen / 1.0f * 255);
		int blue = (int) (mBlue / 1.0f * 255);
		return alpha * 0x1000000 + red * 0x10000 + green * 0x100 + blue;
	}

	@Override
	protected void drawSelf(Canvas canvas) {
		try {
			paint.setColor(getColor());
			paint.setStrokeWidth(mLineWidth);
			// The inherited matrix is reset to identity before use, so rotation and scale are
			// never applied to the segments.
			matrix.reset();
			canvas.setMatrix(matrix);
			if(mLinesList != null){
				// Each line is drawn offset by the polyline's position
				for (Line line : mLinesList) {
					// Offsets each segment by the polyline's position. At (100,50), a line
					// (0,0)-(10,10) is drawn from (100,50) to (110,60).
					canvas.drawLines(new float[]{
							line.getX1()+getX(),line.getY1()+getY(),
							line.getX2()+getX(),line.getY2()+getY()
							}, paint);
				}
			}
		} catch (Exception e) {
			// An exception is printed and swallowed, and any segments after the failing one are
			// skipped for this frame.
			e.printStackTrace();
		}	
	}
}
