/*
 * Checks that hit tests follow a shape's rotation and scale, not its unturned box: an upright
 * stick, a square doubled about its origin, a diamond against a square in its box's corner, and
 * empty shapes as points. CollisionHandler, run as an update handler, calls back while two shapes
 * overlap until the callback returns false.
 */
package Engine.collision;

import static org.junit.Assert.*;

import Engine.Handler.collision.CollisionHandler;
import Engine.entity.shape.RectangularShape;
import Engine.entity.sprite.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RectangularShapeCollisionCheckerTest {

	@Test
	public void rotatedAndScaledShapesAreHitAsDrawn() {
		// a stick 100x10 at (100, 100) turned upright about its left end: x 100..110, y 0..100
		Sprite stick = new Sprite(100, 100, 100, 10, "stick0");
		stick.setRotationCenter(0, 0);
		stick.setRotation(-90);
		assertTrue(stick.contains(105, 50));
		// (150, 105) lies on the unturned stick but off the upright one.
		assertFalse(stick.contains(150, 105));
		Sprite high = new Sprite(103, 20, 4, 4, "dot");
		Sprite flat = new Sprite(150, 102, 4, 4, "dot");
		assertTrue(stick.collidesWith(high));
		assertFalse(stick.collidesWith(flat));
		stick.setRotation(0);
		assertFalse(stick.collidesWith(high));
		// Turned back, the stick spans x 100..200, y 100..110: flat at y 102 overlaps, high at y
		// 20 misses.
		assertTrue(stick.collidesWith(flat));

		// doubled about its origin: covers 0..20
		Sprite big = new Sprite(0, 0, 10, 10, "dot");
		big.setScaleCenter(0, 0);
		big.setScale(2);
		assertTrue(big.contains(15, 15));
		assertTrue(big.collidesWith(new Sprite(18, 18, 4, 4, "dot")));

		// a diamond misses a square inside its bounding box
		Sprite diamond = new Sprite(0, 0, 10, 10, "dot");
		diamond.setRotation(45);
		Sprite corner = new Sprite(11, -1, 4, 4, "dot");
		assertFalse(diamond.collidesWith(corner));
		assertFalse(diamond.contains(11.5f, 2.5f));
		corner.setPosition(9, 0);
		// Moved to (9, 0) the square covers x 9..13, y 0..4 and reaches the diamond.
		assertTrue(diamond.collidesWith(corner));

		// empty regions are points at their places: far apart they miss, inside a sized one they hit
		RectangularShape point = new RectangularShape(5, 5, 10, 10);
		assertFalse(point.collidesWith(new RectangularShape(500, 500, 10, 10)));
		assertTrue(point.collidesWith(big));
	}

	@Test
	public void collisionHandlerReportsUntilTheCallbackSaysStop() {
		Sprite stick = new Sprite(0, 0, 100, 10, "stick0");
		Sprite walker = new Sprite(200, 0, 10, 10, "dot");
		final int[] hits = {0};
		CollisionHandler handler = new CollisionHandler((h, check, target) -> {
			assertSame(stick, check);
			assertSame(walker, target);
			// ++hits[0] < 1 is false on the first hit, so the handler stops and the next
			// overlapping update adds nothing.
			return ++hits[0] < 1;
		}, stick, walker);
		stick.registerUpdateHandler(handler);
		stick.onUpdate(0.1f);
		assertEquals(0, hits[0]);
		walker.setPosition(50, 5);
		stick.onUpdate(0.1f);
		stick.onUpdate(0.1f);
		assertEquals(1, hits[0]);
	}
}
