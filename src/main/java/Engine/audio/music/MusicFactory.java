/*
 * Builds Music from app assets. It opens the file under a shared static base path, points a new
 * MediaPlayer at it and prepares it synchronously. It then wraps the player and registers it with
 * the given manager.
 */
package Engine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Makes Music from assets under a base path, prepared and added to its manager.
 */
public class MusicFactory {
	// ===========================================================
	// Fields
	// ===========================================================

	private static String sAssetBasePath = "";

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static void setAssetBasePath(final String pAssetBasePath) {
		// Static, so it applies to every later call from anywhere. It is prefixed verbatim, so it
		// needs its own trailing separator: "mfx/" with "a.ogg" opens "mfx/a.ogg".
		MusicFactory.sAssetBasePath = pAssetBasePath;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final MediaPlayer mediaPlayer = new MediaPlayer();
		final AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(MusicFactory.sAssetBasePath + pAssetPath);
		mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
		// The player keeps its own copy of the descriptor.
		assetFileDescriptor.close();
		// Blocks until the player is ready, so the returned Music can play at once; a failure here
		// throws before anything is added to the manager.
		mediaPlayer.prepare();
		final Music music = new Music(pMusicManager, mediaPlayer);
		pMusicManager.add(music);
		return music;
	}
}
