package Engine.entity.scene.background;

import Engine.entity.sprite.Sprite;

/**
 * Keeps the bitmap file name and IDs in fields beside the sprite built from them.
 */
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
    public RepeatingSpriteBackground(final float pCameraWidth, final float pCameraHeight, String BitmapFile, int[] BitmapID) throws IllegalArgumentException {
		// No entity is passed up; mEntity is set once the file name and IDs are stored.
		super(null);
		this.BitmapID = BitmapID;
		this.BitmapStr = BitmapFile;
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
        // The sprite is always placed at the origin (0,0).
        final Sprite result = new Sprite(0f, 0f, mTexture, Texture);
       	return result;
    }
    
}
