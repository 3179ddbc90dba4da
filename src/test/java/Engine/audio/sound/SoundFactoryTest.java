/*
 * Checks Sound loading on a Robolectric SoundPool: eager sounds load at once, lazy ones hold a
 * play until the pool's load callback, two loads at once each play with their own settings,
 * auto-unload frees a sound after playing so the next play reloads it under a new ID, and a
 * missing asset throws IOException.
 */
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
		// The shadow's recorded plays are read by reflection so each play's arguments can be
		// compared.
		List<Playback> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		SoundFactory.setAssetBasePath("mfx/");

		Sound now = SoundFactory.createSoundFromAsset(manager, context, "dead.wav");
		assertTrue(now.isIsLoad());
		manager.setMasterVolume(0.5f);
		now.setVolume(0.8f, 0.4f);
		now.play();
		// Scaled by master 0.5: left 0.8 to 0.4, right 0.4 to 0.2; priority 1, loop 0, rate 1.
		assertEquals(new Playback(now.getSoundID(), 0.4f, 0.2f, 1, 0, 1f), played.get(0));

		Sound later = SoundFactory.createSoundFromAssetLoadByPlay(manager, context, "fall.wav");
		assertFalse(later.isIsLoad());
		assertEquals("mfx/fall.wav", later.getSoundPath());
		later.setLooping(true);
		later.play();
		// Still one play: the lazy sound only began loading.
		assertEquals(1, played.size());
		// the pool reports the sample loaded: the sound plays
		SoundPool.OnLoadCompleteListener listener = ReflectionHelpers.getField(shadowOf(pool), "listener");
		listener.onLoadComplete(pool, later.getSoundID(), 0);
		assertTrue(later.isIsLoad());
		// Default volume 1 times master 0.5 gives 0.5; setLooping(true) becomes loop -1.
		assertEquals(new Playback(later.getSoundID(), 0.5f, 0.5f, 1, -1, 1f), played.get(1));

		// Two sounds loading at once: each plays with its own settings when its own load completes.
		Sound first = new Sound(manager, 1, context);
		Sound second = new Sound(manager, 2, context);
		first.setRate(2f);
		first.play();
		int firstID = first.getSoundID();
		second.play();
		listener = ReflectionHelpers.getField(shadowOf(pool), "listener");
		listener.onLoadComplete(pool, firstID, 0);
		listener.onLoadComplete(pool, second.getSoundID(), 0);
		// first's rate 2 in its play shows each completed load used that sound's own settings.
		assertEquals(List.of(new Playback(firstID, 0.5f, 0.5f, 1, 0, 2f), new Playback(second.getSoundID(), 0.5f, 0.5f, 1, 0, 1f)),
				played.subList(2, 4));

		// Unloaded five seconds after an auto-unload play: the next play loads it again.
		int secondID = second.getSoundID();
		second.setAutoUnload(true);
		second.play();
		// Polls up to ten seconds, as the unload comes some time after the play.
		for (long end = System.currentTimeMillis() + 10000; second.isIsLoad() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
		}
		assertFalse(second.isIsLoad());
		second.play();
		assertNotEquals(secondID, second.getSoundID());

		try {
			SoundFactory.createSoundFromAsset(manager, context, "none.wav");
			fail();
		} catch (java.io.IOException expected) {
		}
	}
}
