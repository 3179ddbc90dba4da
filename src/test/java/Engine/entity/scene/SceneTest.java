/*
 * Checks how a Scene hands a touch first to its registered areas and then to its scene touch
 * listener, and how it draws, serializes and updates its background behind its children. Both
 * tests share the scene and log fields. touch empties the log before each dispatch, so every log
 * assertion sees only the areas and listener that one touch reached.
 */
package Engine.entity.scene;

import static org.junit.Assert.*;

import Engine.Touch.controller.TouchEvent;
import Engine.bitmap.BitmapManager;
import Engine.entity.EntityTest;
import Engine.entity.modifier.MoveXModifier;
import Engine.entity.scene.background.ColorBackground;
import Engine.entity.scene.background.RepeatingSpriteBackground;
import Engine.entity.scene.background.SpriteBackground;
import Engine.entity.sprite.Sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {
	final Scene scene = new Scene();
	final StringBuilder log = new StringBuilder();

	/** A 20x20 area logging its name and the local point it was given. */
	Sprite area(final String name, float x, float y, final boolean consume) {
		// The area logs its name and the local point cut to ints, then returns its consume flag.
		// The log therefore shows the order in which the areas were asked and where the point fell
		// inside each one.
		return new Sprite(x, y, 20, 20, "dot") {
			@Override
			public boolean onAreaTouched(TouchEvent e, float lx, float ly) {
				log.append(name).append((int) lx).append(',').append((int) ly).append(' ');
				return consume;
			}
		};
	}

	boolean touch(float x, float y) {
		log.setLength(0);
		// Only an ACTION_DOWN is sent, with no MotionEvent behind it, and the value returned is
		// onSceneTouchEvent's own.
		return scene.onSceneTouchEvent(new TouchEvent(MotionEvent.ACTION_DOWN, x, y, null));
	}

	@Test
	public void touchGoesToTheLastRegisteredAreaFirstThenTheListener() {
		scene.registerTouchArea(area("a", 0, 0, true));
		scene.registerTouchArea(area("b", 10, 10, false));
		scene.registerTouchArea(area("far", 60, 60, true));
		scene.setOnSceneTouchListener((s, e) -> {
			log.append("L");
			return true;
		});

		// At (15,15), b (spanning 10 to 30) is asked first as the last one registered and sees
		// local 5,5. It declines, so a sees 15,15 and consumes the touch, and the listener never
		// runs. far, at 60, is not hit.
		assertTrue(touch(15, 15));
		assertEquals("b5,5 a15,15 ", log.toString());
		// (25,28) lies only inside b, at local 15,18. b declines, so the touch falls through to
		// the listener.
		assertTrue(touch(25, 28));
		assertEquals("b15,18 L", log.toString());
		// With area touch off, the areas are skipped and only the listener runs. With the listener
		// also removed, nothing handles the touch and false comes back.
		scene.setOnAreaTouchEnable(false);
		assertTrue(touch(15, 15));
		assertEquals("L", log.toString());
		scene.setOnSceneTouchListener(null);
		assertFalse(touch(15, 15));
		assertEquals("", log.toString());

		// an area that unregisters the areas while the touch is handed out (MathScene)
		scene.setOnAreaTouchEnable(true);
		scene.registerTouchArea(new Sprite(0, 0, 40, 40, "dot") {
			@Override
			public boolean onAreaTouched(TouchEvent e, float lx, float ly) {
				scene.getTouchAreas().clear();
				return false;
			}
		});
		// The newest area empties the list while it is being handed the touch. Dispatch must
		// survive the list shrinking under it, and the test expects true and an empty list.
		assertTrue(touch(15, 15));
		assertTrue(scene.getTouchAreas().isEmpty());
	}

	@Test
	public void backgroundIsDrawnBehindTheChildrenAndUpdatedWithTheScene() throws Exception {
		// The bitmaps cached below, and the sprites that look them up by name, need a
		// BitmapManager with a context and a 10 MiB cache.
		new BitmapManager().setContext(RuntimeEnvironment.getApplication(), 10 * 1024 * 1024);
		EntityTest.solid("red0", 8, 6, Color.RED);
		EntityTest.solid("tile0", 4, 4, Color.GREEN);
		Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		scene.attachChild(new Sprite(10, 5, "red0"));

		scene.setBackground(new ColorBackground(0f, 0f, 1f));
		scene.onDraw(canvas);
		assertEquals(Color.BLUE, frame.getPixel(0, 0));
		// The 8x6 red sprite at (10,5) covers (12,7), so it is drawn over the blue background.
		assertEquals(Color.RED, frame.getPixel(12, 7));

		scene.setBackground(new RepeatingSpriteBackground(1, 1, 0, 40, 30, "tile", new int[]{0}));
		scene.onDraw(canvas);
		assertEquals(Color.GREEN, frame.getPixel(1, 1));
		assertEquals(Color.YELLOW, frame.getPixel(30, 25));
		// The tiled background replaces the blue one, and the sprite stays on top of it.
		assertEquals(Color.RED, frame.getPixel(12, 7));

		// Written out and read back, it draws the same.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(scene.getBackground());
		scene.setBackground((RepeatingSpriteBackground) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
		// The frame is cleared to black first, so the green and yellow that follow can only come
		// from the copy that was read back.
		frame.eraseColor(Color.BLACK);
		scene.onDraw(canvas);
		assertEquals(Color.GREEN, frame.getPixel(1, 1));
		assertEquals(Color.YELLOW, frame.getPixel(30, 25));

		Sprite moving = new Sprite(0, 0, "tile0");
		moving.registerEntityModifier(new MoveXModifier(1, 0, 30));
		scene.setBackground(new SpriteBackground(moving));
		// scene.onUpdate must reach the background's sprite. After one second the modifier has
		// carried the 4x4 tile from x 0 to 30, so green shows at (31,1) and no longer at (1,1).
		scene.onUpdate(1);
		scene.onDraw(canvas);
		assertEquals(Color.WHITE, frame.getPixel(1, 1));
		assertEquals(Color.GREEN, frame.getPixel(31, 1));
	}
}
