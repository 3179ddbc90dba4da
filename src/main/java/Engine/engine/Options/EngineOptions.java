/*
 * Mutable settings built by the activity and read by Engine_2 and the view code. Fullscreen,
 * orientation and the resolution policy are fixed at construction. The feature flags and the
 * standard frame are set afterwards. The feature setters return this so they chain, as in new
 * EngineOptions(...).setNeedsMusic(true).setNeedsSound(true). setStandardFrame returns nothing, so
 * it has to be called separately.
 */
package Engine.engine.Options;

/**
 * What an activity asks of the engine: screen, resolution policy, standard frame, and whether it
 * needs bitmaps, music and sound.
 */
public class EngineOptions {
	// ===========================================================
	// Fields
	// ===========================================================

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	/**
	 * Decides the GameView's measured size, e.g. FillResolutionPolicy or RatioResolutionPolicy.
	 */
	private final IResolutionPolicy mResolutionPolicy;

	private boolean mNeedsBitmap = false;
	/**
	 * Only meaningful when mNeedsBitmap is true, and 0 until setNeedsBitmap is called.
	 */
	private int mBitmapCacheSize;
	/**
	 * Engine_2 reads the music and sound flags in its constructor, so they must be set before the
	 * engine is built; a later change creates no manager.
	 */
	private boolean mNeedsMusic = false;
	private boolean mNeedsSound = false;

	/**
	 * The logical frame that scene and touch coordinates are measured in, 1024x768 unless changed.
	 */
	private int mStandardWidth = 1024;
	private int mStandardHeight = 768;

	// ===========================================================
	// Constructors
	// ===========================================================

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isFullscreen() {
		return this.mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return this.mScreenOrientation;
	}

	public IResolutionPolicy getResolutionPolicy() {
		return this.mResolutionPolicy;
	}

	public boolean needsBitmap() {
		return this.mNeedsBitmap;
	}

	/**
	 * pBitmapCacheSize is the BitmapManager cache in bytes.
	 */
	public EngineOptions setNeedsBitmap(final boolean pNeedsBitmap, final int pBitmapCacheSize) {
		this.mNeedsBitmap = pNeedsBitmap;
		this.mBitmapCacheSize = pBitmapCacheSize;
		return this;
	}

	public int getBitmapCacheSize() {
		return this.mBitmapCacheSize;
	}

	public boolean needsMusic() {
		return this.mNeedsMusic;
	}

	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}

	public boolean needsSound() {
		return this.mNeedsSound;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	/**
	 * Takes width then height as given; nothing here looks at the orientation, so a portrait
	 * caller passes the frame in portrait order itself.
	 */
	public void setStandardFrame(final int pWidth, final int pHeight) {
		this.mStandardWidth = pWidth;
		this.mStandardHeight = pHeight;
	}

	public int getStandardWidth() {
		return this.mStandardWidth;
	}

	public int getStandardHeight() {
		return this.mStandardHeight;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}
}
