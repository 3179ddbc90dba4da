/*
 * Checks TimerHandler timing: a repeating timer fires once per full interval and keeps leftover
 * time, ignored updates add nothing, a one-shot fires once until reset, and a callback pausing its
 * own timer stops intervals still owed.
 */
package Engine.Handler.timer;

import static org.junit.Assert.*;

import org.junit.Test;

public class TimerHandlerTest {
	int calls;

	@Test
	public void firesEachIntervalOrOnce() {
		TimerHandler repeat = new TimerHandler(0.5f, true, t -> calls++);
		repeat.onUpdate(0.25f);
		assertEquals(0, calls);
		repeat.onUpdate(0.25f);
		assertEquals(1, calls);
		repeat.onUpdate(1.25f); // two more intervals, 0.25 s carried
		assertEquals(3, calls);
		repeat.setIgnoreUpdate(true);
		repeat.onUpdate(5);
		assertEquals(3, calls);
		repeat.setIgnoreUpdate(false);
		// 0.25 carried plus 0.25 fills an interval; the ignored 5 s were not counted.
		repeat.onUpdate(0.25f);
		assertEquals(4, calls);

		calls = 0;
		TimerHandler once = new TimerHandler(0.5f, t -> calls++);
		once.onUpdate(2);
		once.onUpdate(2);
		assertEquals(1, calls);
		once.reset();
		once.onUpdate(0.5f);
		assertEquals(2, calls);
	}

	@Test
	public void aCallbackThatPausesItsTimerStopsTheIntervalsStillDue() {
		// as the stick stops growing at full length
		TimerHandler grow = new TimerHandler(0.02f, true, t -> {
			calls++;
			t.setIgnoreUpdate(true);
		});
		// 0.1 s holds five 0.02 s intervals, yet only one call runs.
		grow.onUpdate(0.1f);
		assertEquals(1, calls);
	}
}
