/*
 * Drives AnimatedSprite and RotarySprite by hand through onUpdate with chosen seconds, then checks
 * the tile shown and when the end listener fires. Four 4x4 bitmaps are cached before each test so
 * the sprites built on "an" have tiles. mEnds counts every listener call within a test.
 */
package Engine.entity.sprite;

import static org.junit.Assert.assertEquals;

import Engine.bitmap.BitmapManager;
import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimatedSpriteTest {
	private int mEnds;

	@Before
	public void setUp() {
		new BitmapManager().setContext(RuntimeEnvironment.getApplication(), 10 * 1024 * 1024);
		for (int i = 1; i <= 4; i++) {
			BitmapManager.getInstance().addBitmapToCache("an" + i, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		}
	}

	private static int step(final AnimatedSprite a, final float seconds) {
		a.onUpdate(seconds);
		return a.getCurrentTileIndex();
	}

	@Test
	public void animateStepsItsFramesForLoopCountsThenTellsItsListener() {
		final AnimatedSprite a = new AnimatedSprite(0, 0, "an", 1, 4);
		final AnimatedSprite.IAnimationListener listener = s -> mEnds++;

		// Tiles 3 then 1 show for 100 and 200 ms, looping for ever. At 150 ms tile 1 shows. At 350
		// ms the animation is 50 ms into the second 300 ms loop and shows 3. At 10.35 s it is 150
		// ms into a loop and shows 1.
		a.animate(new long[] {100, 200}, new int[] {3, 1}, -1, listener);
		assertEquals(3, a.getCurrentTileIndex());
		assertEquals(1, step(a, 0.15f));
		assertEquals(3, step(a, 0.2f));
		assertEquals(1, step(a, 10));

		// A new animate replaces the running one; 0 plays once, then the listener.
		a.animate(new long[] {100, 100}, new int[] {0, 2}, 0, listener);
		assertEquals(0, a.getCurrentTileIndex());
		// At 150 ms the single run is on tile 2. At 250 ms it has passed its 200 ms end, so the
		// listener runs once, and later updates keep tile 2 without calling it again.
		assertEquals(2, step(a, 0.15f));
		assertEquals(0, mEnds);
		assertEquals(2, step(a, 0.1f));
		assertEquals(1, mEnds);
		assertEquals(2, step(a, 1));
		assertEquals(1, mEnds);

		// 2 repeats twice more: three runs of 200 ms.
		a.animate(new long[] {100, 100}, new int[] {1, 0}, 2, listener);
		// Three runs of 200 ms end at 600 ms. At 550 ms the third run is 150 ms in, on tile 0, and
		// the next 50 ms ends it.
		assertEquals(0, step(a, 0.55f));
		assertEquals(1, mEnds);
		assertEquals(0, step(a, 0.05f));
		assertEquals(2, mEnds);

		// Every tile, 50 ms each, for ever.
		a.animate(50);
		// Each of the four tiles shows for 50 ms. At 120 ms tile 2 shows, and at 220 ms it has
		// wrapped to 0. At 60.32 s it is 120 ms into a 200 ms cycle, so tile 2 again. An endless
		// run never calls the listener.
		assertEquals(2, step(a, 0.12f));
		assertEquals(0, step(a, 0.1f));
		assertEquals(2, step(a, 60.1f));
		assertEquals(2, mEnds);
	}

	@Test
	public void rotarySpriteFlipsBetweenItsTwoTilesForItsLoopCount() {
		final RotarySprite r = new RotarySprite(0, 0, 20, 10, "an", 1, 2);
		final List<Integer> tiles = new ArrayList<>();
		r.setOnChangeTileIndexListener(tiles::add);
		r.animate(100, false, 3, s -> mEnds++);
		r.onUpdate(0.05f);
		// Halfway through the first 100 ms flip, the x scale is 0.29289, that is 1 - √2/2, taken
		// about the centre (10,5) of the 20x10 sprite.
		assertEquals(0.29289f, r.getScaleX(), 1e-4f);
		assertEquals(10, r.getScaleCenterX(), 0);
		assertEquals(5, r.getScaleCenterY(), 0);
		for (int i = 0; i < 20; i++) {
			r.onUpdate(0.03f);
		}
		// A loop count of 3 gives three tile changes and one listener call, and it leaves the
		// scale back at 1.
		assertEquals(List.of(1, 0, 1), tiles);
		assertEquals(1, mEnds);
		assertEquals(1, r.getScaleX(), 0);

		// A second run rewinds and reuses the two modifiers.
		r.animate(100, true, 3, s -> mEnds++);
		for (int i = 0; i < 20; i++) {
			r.onUpdate(0.03f);
		}
		assertEquals(List.of(1, 0, 1, 0, 1, 0), tiles);
		assertEquals(2, mEnds);
	}
}
