/*
 * Checks how ButtonSprite and MultiButtonSprite handle press, release and being disabled, both
 * through a Scene and by calling onAreaTouched directly with local points. A click needs a press
 * and a later release inside the area, with touch enabled. Clicks are recorded in a list, and the
 * current tile index shows which state is drawn.
 */
package Engine.entity.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import Engine.Touch.controller.TouchEvent;
import Engine.bitmap.BitmapManager;
import Engine.entity.scene.Scene;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonSpriteTest {
	private final List<String> mClicks = new ArrayList<>();

	@Before
	public void setUp() {
		new BitmapManager().setContext(RuntimeEnvironment.getApplication(), 10 * 1024 * 1024);
		// Every name a sprite below is built on, or may look up, gets a 10x10 bitmap before each
		// test.
		for (final String name : new String[] {"bt0", "bt1", "mb0", "mb1", "mb2", "mb3", "mb4", "mb5", "R_drawable1", "R_drawable2"}) {
			BitmapManager.getInstance().addBitmapToCache(name, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		}
	}

	private static TouchEvent ev(final int action, final float x, final float y) {
		// Every event is built without a MotionEvent behind it.
		return new TouchEvent(action, x, y, null);
	}

	@Test
	public void buttonClicksOnAReleaseInsideAfterAPressOnly() {
		final ButtonSprite b = new ButtonSprite(5, 5, "bt", new int[] {0, 1, 0}, (s, x, y) -> mClicks.add(x + "," + y));
		final Scene scene = new Scene();
		scene.registerTouchArea(b);
		// The press at scene (8,9) reaches the button at (5,5) as local (3,4) and shows tile 1.
		// The release at the same point clicks with that local point, "3.0,4.0", and the button
		// returns to tile 0.
		scene.onSceneTouchEvent(ev(MotionEvent.ACTION_DOWN, 8, 9));
		assertEquals(1, b.getCurrentTileIndex());
		scene.onSceneTouchEvent(ev(MotionEvent.ACTION_UP, 8, 9));
		assertEquals(List.of("3.0,4.0"), mClicks);
		assertEquals(0, b.getCurrentTileIndex());

		// Released outside, cancelled, or released without a press: no click.
		b.onAreaTouched(ev(MotionEvent.ACTION_DOWN, 8, 8), 3, 3);
		// Local (45,45) lies outside the 10x10 button, so the release clicks nothing and the
		// button goes back to tile 0.
		b.onAreaTouched(ev(MotionEvent.ACTION_UP, 50, 50), 45, 45);
		assertEquals(0, b.getCurrentTileIndex());
		b.onAreaTouched(ev(MotionEvent.ACTION_DOWN, 8, 8), 3, 3);
		// ACTION_CANCEL ends the press, so the release that follows has no press to complete.
		b.onAreaTouched(ev(MotionEvent.ACTION_CANCEL, 8, 8), 3, 3);
		b.onAreaTouched(ev(MotionEvent.ACTION_UP, 8, 8), 3, 3);
		assertEquals(1, mClicks.size());

		// Touch disabled: no click, the disabled tile (2) shows.
		b.setTouchEnabled(false);
		// A disabled button declines the touch by returning false.
		assertFalse(b.onAreaTouched(ev(MotionEvent.ACTION_DOWN, 8, 8), 3, 3));
		b.onAreaTouched(ev(MotionEvent.ACTION_UP, 8, 8), 3, 3);
		assertEquals(1, mClicks.size());
		assertEquals(2, b.getCurrentTileIndex());

		// Normal and pressed only: disabled falls back to normal.
		final ButtonSprite two = new ButtonSprite(0, 0, new int[] {1, 2});
		two.onAreaTouched(ev(MotionEvent.ACTION_DOWN, 1, 1), 1, 1);
		assertEquals(1, two.getCurrentTileIndex());
		two.setTouchEnabled(false);
		two.onAreaTouched(ev(MotionEvent.ACTION_UP, 1, 1), 1, 1);
		assertEquals(0, two.getCurrentTileIndex());
	}

	@Test
	public void multiButtonSpriteMovesToItsNextButtonOnAClickAndShowsItsDisabledTile() {
		final List<Integer> clicked = new ArrayList<>();
		final MultiButtonSprite m = new MultiButtonSprite(0, 0, "mb", 2, new int[] {0, 1, 2, 3, 4, 5},
				(s, index, x, y) -> clicked.add(index));
		// A press shows tile 1. The release clicks, hands the listener 1 and moves the sprite on
		// to tile 3.
		m.onAreaTouched(ev(MotionEvent.ACTION_DOWN, 5, 5), 5, 5);
		assertEquals(1, m.getCurrentTileIndex());
		m.onAreaTouched(ev(MotionEvent.ACTION_UP, 5, 5), 5, 5);
		assertEquals(List.of(1), clicked);
		assertEquals(3, m.getCurrentTileIndex());
		m.setEnabled(false);
		// Disabling the current button shows tile 5 at once. A press and release after that
		// neither click nor change the tile.
		assertEquals(5, m.getCurrentTileIndex());
		m.onAreaTouched(ev(MotionEvent.ACTION_DOWN, 5, 5), 5, 5);
		m.onAreaTouched(ev(MotionEvent.ACTION_UP, 5, 5), 5, 5);
		assertEquals(List.of(1), clicked);
		assertEquals(5, m.getCurrentTileIndex());

		// Normal and pressed only: a disabled button set by index shows that button's normal tile.
		final MultiButtonSprite two = new MultiButtonSprite(0, 0, "mb", 2, new int[] {0, 1, 2, 3});
		two.setEnabled(false);
		two.setCurrentButtonIndex(1);
		assertEquals(2, two.getCurrentTileIndex());
	}
}
