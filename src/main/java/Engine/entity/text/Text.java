/*
 * Shape that draws a string of one or more lines with a Paint and sizes itself from that text.
 * updateText splits the string on newlines and measures each line at the text size held in height.
 * It sets the width to the widest line and the height to text size times line count, with rotation
 * and scale centres in the middle of that box. drawSelf draws each line on its own baseline in the
 * packed colour from getColor. The text, lines, widths and sizes are written and read back in one
 * fixed order.
 */
package Engine.entity.text;

import Engine.entity.shape.RectangularShape;
import Engine.util.PrintManager;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Text extends RectangularShape {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Reused by drawSelf, which sets its size and colour on every draw; updateText measures with a
	 * local Paint of its own.
	 */
	protected Paint paint = new Paint();
    private String mText;
    private String[] mLines;
    private float[] mWidths;
	/**
	 * Text size, used both for measuring and as the line spacing; the box height is kept in
	 * mMaxHeight.
	 */
	private float height;
	private float mMaxWidth;
	private float mMaxHeight;
    
    public Text () {
    	super (0, 0, 0, 0);
	}
    
	/**
	 * height must be assigned before updateText, which measures with it.
	 */
	public Text (float pX, float pY, float mRed, float mGreen, float mBlue, float mAlpha, String pText, float TextSize) {
		super (pX, pY, 0, 0);
        height = TextSize;
        updateText (pText);
        setColor (mRed, mGreen, mBlue, mAlpha);
	}
	
	public Text (float pX, float pY, float mRed, float mGreen, float mBlue, String pText, float TextSize) {
		super (pX, pY, 0, 0);
        height = TextSize;
        updateText (pText);
        setColor (mRed, mGreen, mBlue, 1.0f);
	}
	
	public Text (float pX, float pY, int pColor, String pText, float TextSize) {
		super (pX, pY, 0, 0);
        height = TextSize;
        updateText (pText);
        setColor (pColor);
	}
	
	/**
	 * Defaults to opaque black.
	 */
	public Text (float pX, float pY, String pText, float TextSize) {
		super (pX, pY, 0, 0);
        height = TextSize;
        updateText (pText);
        setColor (0, 0, 0, 1);
	}
	
	@Override
    public void readExternal (ObjectInput input) throws IOException, ClassNotFoundException {
        // Fields are read after the superclass state in exactly the order writeExternal writes
        // them; a change on one side needs the same change on the other.
        super.readExternal (input);
        mText = (String)input.readObject ();
        mLines = (String[])input.readObject ();
        mWidths = (float[])input.readObject ();
        height = input.readFloat ();
        mMaxWidth = input.readFloat ();
        mMaxHeight = input.readFloat ();
    }
	
	@Override
    public void writeExternal (ObjectOutput output) throws IOException {
        super.writeExternal (output);
        output.writeObject (mText);
        output.writeObject (mLines);
        output.writeObject (mWidths);
        output.writeFloat (height);
        output.writeFloat (mMaxWidth);
        output.writeFloat (mMaxHeight);
    }
    
    public String getText () {
        return mText;
    }
    
    /**
     * pText must be non-null, since split is called on it. String.split drops trailing empty
     * strings, so "a\n\n" yields one line while "a\n\nb" yields three.
     */
    protected void updateText (String pText) {
    	mMaxHeight = 0;
    	mMaxWidth = 0;
    	Paint paint = new Paint();
    	paint.setTextSize (height);
    	PrintManager.TextPrint ("pText", pText);
        mText = pText;
        mLines = pText.split("\n");
        String[] lines = mLines;
        
        int lineCount = lines.length;
        mWidths = new float[lineCount];
        PrintManager.TextPrint ("lineCount", lineCount + "");
        
        for (int i = 0; i < lines.length; i++) {
            PrintManager.TextPrint ("lines", lines[i]);
        }
        for (int i = 0; i < lineCount; i++) {
        	PrintManager.TextPrint ("lines[i]", lines[i]);
        	// Empty lines are not measured and keep the array default width of 0.
        	if (!lines[i].equals("") && !lines[i].equals("\n")) {
        		PrintManager.TextPrint ("measureText", lines[i]);
        		mWidths[i] = paint.measureText (lines[i]+ "");
        		if (mWidths[i] > mMaxWidth) {
                    mMaxWidth = mWidths[i];
            	}
        	}
        }
        // Example: text size 20 and three lines give a box height of 60, with rotation and scale
        // centres at half the width and at 30.
        mMaxHeight = height * lineCount;
        mBaseWidth = mMaxWidth;
        mBaseHeight = mMaxHeight;
        mRotationCenterX = mMaxWidth * 0.5f;
        mRotationCenterY = mMaxHeight * 0.5f;
        mScaleCenterX = mRotationCenterX;
        mScaleCenterY = mRotationCenterY;
        this.mWidth = mMaxWidth;
    	this.mHeight = mMaxHeight;
    }
    
    @Override
    protected void onManagedUpdate (final float pSecondsElapsed) {
        super.onManagedUpdate (pSecondsElapsed);
    }
    
    /**
     * Replacing the text rebuilds lines, widths, size and centres through updateText.
     */
    public void setText (final String pText) {
    	mText = pText;
        updateText (mText);
    }

    /**
     * Channels are treated as 0 to 1 and scaled to 0 to 255 with truncation, so mRed 0.5 gives
     * 127. The int sum wraps for large alpha yet keeps the 0xAARRGGBB bit layout: alpha 1 and red
     * 0.5 give 0xFF7F0000. Values above 1 spill into the next channel.
     */
    public int getColor () {
        int Alpha = (int)((this.mAlpha / 1.0f) * 255f);
        int Red = (int)((this.mRed / 1.0f) * 255f);
        int Green = (int)((this.mGreen / 1.0f) * 255f);
        int Blue = (int)((this.mBlue / 1.0f) * 255f);
        return Alpha * 0x1000000 + Red * 0x10000 + Green * 0x100 + Blue; 
    }
    
    @Override
    protected void drawSelf (Canvas canvas) {
    	paint.setTextSize (height);
    	paint.setColor (getColor ());
    	for(int i = 0; i < mLines.length; i++) {
    		// drawText takes the baseline y, so line i sits at (i + 1) times the text size: with
    		// size 20 the baselines are 20 and 40, keeping the first line inside the box.
    		canvas.drawText (mLines[i], 0.0f, i * 1 * height + 0 + height * 1 , paint);
        }
    	super.drawSelf (canvas);
    }
    
    /**
     * Centres the text box in the given rectangle, then lifts it by half a text size; the height
     * parameter shadows the field, hence this.height. Example: a 100 by 50 rectangle at 0,0 with
     * text 60 wide, 20 high and size 20 gives position 20, 5.
     */
    public void setPosition (float x, float y, float width, float height) {//图片与文字居中，文字的横向，垂直居中
        float px = x + (width - mMaxWidth) / 2.0f;
        float py = (y + (height - mMaxHeight) / 2.0f - this.height / 2.0f);
        setPosition (px, py);
    }
}
