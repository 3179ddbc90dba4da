/*
 * Draws a Sprite built from a bitmap file name and an int array of IDs. Both values are kept in
 * fields so that writeExternal can store them after the parent's data, and readExternal can then
 * build a new sprite from them. The camera sizes taken by the constructors are passed to
 * loadSprite, which does not use them.
 */
package Engine.entity.scene.background;

import Engine.entity.sprite.Sprite;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RepeatingSpriteBackground extends SpriteBackground {

    // ===========================================================
    // Constants
    // ===========================================================
	
    private static final long serialVersionUID = 1L;	
    
    // ===========================================================
    // Fields
    // ===========================================================
	
	private int[] BitmapID;
	private String BitmapStr;

    // ===========================================================
    // Constructors
    // ===========================================================
    /**
     * For reading back; readExternal rebuilds the sprite from the stored file name and IDs.
     */
    public RepeatingSpriteBackground() {
		// Starts with a null entity, which stays null until readExternal assigns the rebuilt
		// sprite.
		super(null);
	}

    public RepeatingSpriteBackground(final float pCameraWidth, final float pCameraHeight, String BitmapFile, int[] BitmapID) throws IllegalArgumentException {
		super(null);
		this.BitmapID = BitmapID;
		this.BitmapStr = BitmapFile;
		// Runs after super(null), so the loaded sprite replaces the null entity.
		this.mEntity = this.loadSprite(pCameraWidth, pCameraHeight, BitmapFile, BitmapID);		
	}

    public RepeatingSpriteBackground(final float pRed, final float pGreen, final float pBlue, final float pCameraWidth, final float pCameraHeight, String BitmapFile, int[] BitmapID) throws IllegalArgumentException {
		super(pRed, pGreen, pBlue, null);
		this.BitmapID = BitmapID;
		this.BitmapStr = BitmapFile;
		this.mEntity = this.loadSprite(pCameraWidth, pCameraHeight, BitmapFile, BitmapID);		
	}

    // ===========================================================
    // Methods
    // ===========================================================

    
    private Sprite loadSprite(float pWidth, float pHeight, String mTexture, int[] Texture) throws IllegalArgumentException {
        // The width and height arguments are not used; the sprite is always placed at 0,0.
        final Sprite result = new Sprite(0f, 0f, mTexture, Texture);
       	return result;
    }

	@Override
	public void readExternal(ObjectInput pInput) throws IOException, ClassNotFoundException {
		super.readExternal(pInput);
		// Must read in writeExternal's order (file name, then ID array); the zero sizes passed to
		// loadSprite make no difference because it ignores them.
		this.BitmapStr = (String) pInput.readObject();
		this.BitmapID = (int[]) pInput.readObject();
		this.mEntity = this.loadSprite(0f, 0f, this.BitmapStr, this.BitmapID);
	}

	@Override
	public void writeExternal(ObjectOutput pOutput) throws IOException {
		super.writeExternal(pOutput);
		pOutput.writeObject(this.BitmapStr);
		pOutput.writeObject(this.BitmapID);
	}
    
}
