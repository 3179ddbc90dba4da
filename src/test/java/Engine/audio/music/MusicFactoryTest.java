/*
 * Follows one Music through Robolectric's MediaPlayer shadow: built from an asset it is prepared,
 * then play, pause, resume, stop and the manager's releaseAll each move the player's state, and
 * its volume is the music's own times the master's.
 */
package Engine.audio.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MusicFactoryTest {
	@Test
	public void musicPlaysPausesResumesStopsAtMasterVolume() throws Exception {
		// Gives every data source a 1000 ms length and no preparation delay, so creating the music
		// can prepare at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer[] created = new MediaPlayer[1];
		// Captures the player the factory creates, since the test has no other way to reach it.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created[0] = mediaPlayer);
		MusicManager manager = new MusicManager();
		MusicFactory.setAssetBasePath("mfx/");
		Music music = MusicFactory.createMusicFromAsset(manager, RuntimeEnvironment.getApplication(), "menumusic.mp3");
		ShadowMediaPlayer player = shadowOf(created[0]);
		assertEquals(State.PREPARED, player.getState());

		music.setLooping(true);
		music.play();
		assertTrue(created[0].isLooping());
		assertTrue(music.isPlaying());
		music.pause();
		assertEquals(State.PAUSED, player.getState());
		music.resume();
		assertEquals(State.STARTED, player.getState());

		music.setVolume(0.8f);
		manager.setMasterVolume(0.5f);
		// 0.8 times master 0.5 gives 0.4 on each channel.
		assertEquals(0.4f, player.getLeftVolume(), 1e-6);
		assertEquals(0.4f, player.getRightVolume(), 1e-6);

		music.stop();
		assertEquals(State.STOPPED, player.getState());
		manager.releaseAll();
		assertEquals(State.END, player.getState());
	}
}
