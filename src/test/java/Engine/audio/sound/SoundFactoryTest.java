package Engine.audio.sound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundFactoryTest {
	@Test
	public void soundsLoadNowOrOnFirstPlayAndFollowMasterVolume() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SoundManager manager = new SoundManager();
		SoundPool pool = manager.getSoundPool();
		List<Playback> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		SoundFactory.setAssetBasePath("mfx/");

		Sound now = SoundFactory.createSoundFromAsset(manager, context, "dead.wav");
		assertTrue(now.isIsLoad());
		manager.setMasterVolume(0.5f);
		now.setVolume(0.8f, 0.4f);
		now.play();
		assertEquals(new Playback(now.getSoundID(), 0.4f, 0.2f, 1, 0, 1f), played.get(0));

		Sound later = SoundFactory.createSoundFromAssetLoadByPlay(manager, context, "fall.wav");
		assertFalse(later.isIsLoad());
		assertEquals("mfx/fall.wav", later.getSoundPath());
		later.setLooping(true);
		later.play();
		assertEquals(1, played.size());
		// the pool reports the sample loaded: the sound plays
		SoundPool.OnLoadCompleteListener listener = ReflectionHelpers.getField(shadowOf(pool), "listener");
		listener.onLoadComplete(pool, later.getSoundID(), 0);
		assertTrue(later.isIsLoad());
		assertEquals(new Playback(later.getSoundID(), 0.5f, 0.5f, 1, -1, 1f), played.get(1));

		try {
			SoundFactory.createSoundFromAsset(manager, context, "none.wav");
			fail();
		} catch (java.io.IOException expected) {
		}
	}
}
