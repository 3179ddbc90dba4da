/*
 * Pins each entity modifier's value at a quarter of its 1 s and at its end, then the time
 * accounting of sequence, parallel and loop modifiers. onUpdate returns the seconds it used: the
 * whole step while running, only what was left on the finishing step, zero after. mFinished counts
 * listener calls, so each total shows which modifiers took a listener and that none was told
 * twice.
 */
package Engine.entity.modifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Engine.entity.Entity;
import Engine.entity.modifier.Abstract.IEntityModifier;
import Engine.entity.modifier.ease.EaseBackOut;
import Engine.entity.modifier.ease.EaseQuadIn;
import Engine.entity.modifier.ease.EaseQuadOut;
import Engine.entity.modifier.ease.EaseSineIn;
import Engine.entity.modifier.ease.EaseSineInOut;
import Engine.entity.modifier.ease.EaseSineOut;
import Engine.entity.modifier.ease.IEaseFunction;
import com.tortetix.totorobridge.MoveDXModifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityModifierTest {
	private int mFinished;
	private final IEntityModifier.IEntityModifierListener mListener = (m, item) -> mFinished++;

	/** x, y, rotation, scale x, scale y, alpha. */
	private static void assertState(final Entity e, final float... s) {
		assertArrayEquals(s, new float[] {e.getX(), e.getY(), e.getRotation(), e.getScaleX(), e.getScaleY(), e.getAlpha()}, 1e-4f);
	}

	@Test
	public void eachModifierSetsItsEasedValueThenItsEndAndTellsItsListenerOnce() {
		final Entity ref = new Entity(100, 0);
		final IEntityModifier[] m = {
				new MoveXModifier(1, 0, 100, mListener, EaseQuadIn.getInstance()),
				new MoveYModifier(1, 0, 100, EaseQuadOut.getInstance()),
				new MoveModifier(1, 0, 10, 0, 20),
				new RotationAtModifier(1, 0, 100, 3, 4, mListener, EaseSineIn.getInstance()),
				new ScaleAtModifier(1, 0, 1, 2, 3, EaseSineOut.getInstance()),
				new ScaleAtModifier(1, -1, 0, 1, 2, 5, 6, mListener, EaseSineInOut.getInstance()),
				new ScaleModifier(1, 2, 1, EaseBackOut.getInstance()),
				new FadeOutModifier(1, mListener),
				new MoveDXModifier(ref, 1, 0, 10, mListener),
				new DelayModifier(1, mListener)};
		// At t = 0.25: QuadIn 0.0625 · 100 = 6.25, QuadOut (1 - 0.5625) · 100 = 43.75, SineIn (1 -
		// cos 22.5°) · 100 = 7.612, SineOut sin 22.5° = 0.38268, SineInOut (1 - cos 45°) / 2 =
		// 0.14645 added to -1 and 1, FadeOut 1 - 0.25, MoveDX 100 + 2.5.
		final float[][] quarter = {
				{6.25f, 0, 0, 1, 1, 1}, {0, 43.75f, 0, 1, 1, 1}, {2.5f, 5, 0, 1, 1, 1},
				{0, 0, 7.612f, 1, 1, 1}, {0, 0, 0, 0.38268f, 0.38268f, 1}, {0, 0, 0, -0.85355f, 1.14645f, 1},
				{0, 0, 0, 1.18259f, 1.18259f, 1}, {0, 0, 0, 1, 1, 0.75f}, {102.5f, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1}};
		final float[][] end = {
				{100, 0, 0, 1, 1, 1}, {0, 100, 0, 1, 1, 1}, {10, 20, 0, 1, 1, 1},
				{0, 0, 100, 1, 1, 1}, {0, 0, 0, 1, 1, 1}, {0, 0, 0, 0, 2, 1},
				{0, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 0}, {110, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1}};
		final Entity[] e = new Entity[m.length];
		for (int i = 0; i < m.length; i++) {
			e[i] = new Entity();
			assertEquals(0.25f, m[i].onUpdate(0.25f, e[i]), 0);
			assertState(e[i], quarter[i]);
			assertFalse(m[i].isFinished());
		}
		assertEquals(0, mFinished);
		// Rotation center (3, 4) and scale centers (2, 3) and (5, 6) come from the constructor
		// arguments.
		assertArrayEquals(new float[] {3, 4, 2, 3, 5, 6}, new float[] {e[3].getRotationCenterX(), e[3].getRotationCenterY(),
				e[4].getScaleCenterX(), e[4].getScaleCenterY(), e[5].getScaleCenterX(), e[5].getScaleCenterY()}, 0);
		for (int i = 0; i < m.length; i++) {
			// Only 0.75 s of each 1 s remained, so that is returned; afterwards 0, and the end
			// state holds.
			assertEquals(0.75f, m[i].onUpdate(1, e[i]), 0);
			assertTrue(m[i].isFinished());
			assertEquals(0, m[i].onUpdate(1, e[i]), 0);
			assertState(e[i], end[i]);
		}
		// Six modifiers were given mListener.
		assertEquals(6, mFinished);

		// A clone follows the same reference, as in a loop of a sequence.
		final Entity copied = new Entity();
		// The clone follows ref, so its end is 100 + 10.
		new MoveDXModifier(ref, 1, 0, 10).clone().onUpdate(1, copied);
		assertEquals(110, copied.getX(), 0);
	}

	@Test
	public void sequenceTellsEachSubIndexAndCarriesLeftoverTimeIntoTheNext() {
		final Entity e = new Entity();
		final List<Integer> ended = new ArrayList<>();
		final SequenceEntityModifier s = new SequenceEntityModifier(mListener, (m, item, index) -> ended.add(index),
				new MoveXModifier(1, 0, 10), new DelayModifier(0.5f), new MoveYModifier(1, 0, 20, IEaseFunction.DEFAULT));
		// 1 + 0.5 + 1.
		assertEquals(2.5f, s.getDuration(), 0);
		assertEquals(1.25f, s.onUpdate(1.25f, e), 0);
		assertEquals(List.of(0), ended);
		assertEquals(0.5f, s.onUpdate(0.5f, e), 0);
		// 1.25 s finished the move and 0.25 s of the delay; 0.5 s more ends the delay with 0.25 s
		// into MoveY, 20 · 0.25 = 5.
		assertState(e, 10, 5, 0, 1, 1, 1);
		assertEquals(List.of(0, 1), ended);
		assertEquals(0, mFinished);
		// MoveY had 0.75 s left, so that is all the step used.
		assertEquals(0.75f, s.onUpdate(1, e), 0);
		assertEquals(List.of(0, 1, 2), ended);
		assertEquals(1, mFinished);
		assertTrue(s.isFinished());
		assertEquals(0, s.onUpdate(1, e), 0);
		assertEquals(1, mFinished);
	}

	@Test
	public void parallelEndsWithItsLongestAndLoopRewindsItsModifier() {
		final Entity e = new Entity();
		final ParallelEntityModifier p = new ParallelEntityModifier(mListener,
				new MoveYModifier(2, 0, 20, IEaseFunction.DEFAULT), new MoveXModifier(1, 0, 10));
		// Both run together: x ends at 10 after 1 s, y is 20 · 1.5 / 2 = 15.
		assertEquals(1.5f, p.onUpdate(1.5f, e), 0);
		assertState(e, 10, 15, 0, 1, 1, 1);
		assertFalse(p.isFinished());
		// The 2 s MoveY sets the end, with 0.5 s left.
		assertEquals(0.5f, p.onUpdate(1, e), 0);
		assertTrue(p.isFinished());
		assertEquals(1, mFinished);

		final LoopEntityModifier twice = new LoopEntityModifier(2,
				new SequenceEntityModifier(new MoveXModifier(1, 0, 10), new MoveXModifier(1, 10, 0)));
		// Each pass is 2 s; 2.5 s ends the first and moves 0.5 s into the next, x = 5.
		assertEquals(2.5f, twice.onUpdate(2.5f, e), 0);
		assertEquals(5, e.getX(), 0);
		// Only 1.5 s of the 4 s remained.
		assertEquals(1.5f, twice.onUpdate(2, e), 0);
		assertTrue(twice.isFinished());
		assertEquals(0, e.getX(), 0);

		// -1 loops for ever; registered on the entity as Block and FaildScene do.
		final LoopEntityModifier forever = new LoopEntityModifier(-1, new MoveXModifier(1, 0, 10));
		e.registerEntityModifier(forever);
		// 100.25 s is 100 whole passes and 0.25 s; plus 0.5 gives 0.75 of the way, x = 7.5.
		e.onUpdate(100.25f);
		e.onUpdate(0.5f);
		assertEquals(7.5f, e.getX(), 1e-4f);
		assertFalse(forever.isFinished());
	}
}
