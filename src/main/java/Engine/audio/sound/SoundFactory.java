/*
 * Builds Sound objects from assets under a static base path. It either loads them into the
 * manager's SoundPool now and registers them, or hands the path on so the load waits for the first
 * play.
 */
package Engine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/**
 * Makes Sounds from assets under a base path: loaded now, or loaded by their first play.
 */
public class SoundFactory {
	// ===========================================================
	// Fields
	// ===========================================================

	private static String sAssetBasePath = "";

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static void setAssetBasePath(final String pAssetBasePath) {
		// Prefixed verbatim to the asset path in both creation methods, so it needs its own
		// trailing separator.
		SoundFactory.sAssetBasePath = pAssetBasePath;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(SoundFactory.sAssetBasePath + pAssetPath);
		// The pool keeps its own copy of the descriptor.
		final Sound sound = new Sound(pSoundManager, pSoundManager.getSoundPool().load(assetFileDescriptor, 1));
		assetFileDescriptor.close();
		// SoundPool.load returns its ID at once and loads in the background, so a sound played
		// straight after creation may not be ready yet.
		pSoundManager.add(sound);
		return sound;
	}

	/**
	 * The Sound joins the manager once its first play has loaded it.
	 */
	public static Sound createSoundFromAssetLoadByPlay(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		// The base path is joined here, so a later setAssetBasePath does not change where this
		// Sound looks.
		return new Sound(pSoundManager, SoundFactory.sAssetBasePath + pAssetPath, pContext);
	}
}
