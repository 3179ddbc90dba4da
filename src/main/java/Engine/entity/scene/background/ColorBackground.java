/*
 * Fills the whole canvas with one colour held as four floats (alpha, red, green, blue), each
 * expected in the 0..1 range and packed into an ARGB int for the Paint on every draw. The integer
 * constructors and setAlpha(int) divide by 255 to reach that range, and getColor multiplies back.
 * readExternal and writeExternal must stay in step: after the base class's data they store the
 * enabled flag, then alpha, red, green and blue in that order. When colour is disabled, onDraw
 * draws nothing.
 */
package Engine.entity.scene.background;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ColorBackground extends BaseBackground {

    // ===========================================================
    // Constants
    // ===========================================================
	
    private static final long serialVersionUID = 1L;	

    // ===========================================================
    // Fields
    // ===========================================================

    private float mAlpha = 1f;
    /**
     * Every channel defaults to 1f, so the no-argument constructor gives opaque white.
     */
    private float mRed = 1f;
    private float mGreen = 1f;
    private float mBlue = 1f;

    private boolean mColorEnabled = true;

    /**
     * Paint and Rect are reused by every onDraw call, so drawing allocates no new objects per
     * frame.
     */
    private Paint paint = new Paint();
    private Rect mSrc = new Rect();

    // ===========================================================
    // Constructors
    // ===========================================================

    public ColorBackground() {
    }

    /**
     * Alpha keeps its default of 1f, so this colour is fully opaque.
     */
    public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
       this.mRed = pRed;
       this.mGreen = pGreen;
       this.mBlue = pBlue;
    }

    public ColorBackground(final float pAlpha, final float pRed, final float pGreen, final float pBlue) {
        this.mAlpha = pAlpha;
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
     }

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// Reads must follow writeExternal's order exactly (flag, alpha, red, green, blue), or the
		// values land in the wrong fields.
		mColorEnabled = in.readBoolean();
        mAlpha = in.readFloat();
        mRed =   in.readFloat();
        mGreen = in.readFloat();
        mBlue =  in.readFloat();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeBoolean(mColorEnabled);
        out.writeFloat(mAlpha);
        out.writeFloat(mRed);
        out.writeFloat(mGreen);
        out.writeFloat(mBlue);
	}

	// Constructors for setting color using full-range Color Integers ( <alpha>, <red>, <green>, <blue> )
    public ColorBackground(final int pAlpha, final int pRed, final int pGreen, final int pBlue) {
        // Each 0..255 value is divided by 255f; for example (255, 51, 0, 255) becomes alpha 1f,
        // red 0.2f, green 0f, blue 1f.
        this(pAlpha / 255f, pRed / 255f, pGreen / 255f, pBlue / 255f);
    }

    public ColorBackground(final int pRed, final int pGreen, final int pBlue) {
        this(pRed / 255f, pGreen / 255f, pBlue / 255f);
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public int getColor() {
    	// Each channel is truncated, not rounded: red 0.5f gives 127.5, which becomes 127.
    	int Alpha = (int) ((mAlpha/1.0f)*255);
    	int Red 	= (int) ((mRed/1.0f)*255);
    	int Green 	= (int) ((mGreen/1.0f)*255);
    	int Blue 	= (int) ((mBlue/1.0f)*255);    	
    	// Packs the channels as 0xAARRGGBB; for example alpha 255, red 255, green 0, blue 0
    	// overflows the int to the negative value Android uses for opaque red.
    	int pColor = 16777216 * Alpha + 65536 * Red + Green * 256 + Blue;
    	return pColor;
    }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
       this.mRed = pRed;
       this.mGreen = pGreen;
       this.mBlue = pBlue;
    }

    public void setColorEnabled(final boolean pColorEnabled) {
        this.mColorEnabled = pColorEnabled;
     }

    public boolean isColorEnabled() {
        return this.mColorEnabled;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onDraw(Canvas mCanvas) {
    	if (mColorEnabled) {
    		// The rect is resized to the canvas on each draw, so the fill follows any change in
    		// canvas size.
    		mSrc.set(0,0, mCanvas.getWidth(), mCanvas.getHeight());
    		paint.setColor(this.getColor());
    		mCanvas.drawRect(mSrc, paint);
    	}
     }	

	@Override
	public int getID() {
		// Always reports -1, because setID below ignores what it is given.
		return -1;
	}

	@Override
	public void setID(int pID) {
		// Not used here
	}	
	
	@Override
	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}
	
	public void setAlpha(int alpha) {
		// Scales a 0..255 alpha to 0..1; for example 51 becomes 0.2f.
		this.setAlpha( alpha/255.0f);
	}

}
