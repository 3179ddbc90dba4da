/*
 * Checks that a MessageBox shown on a one-child scene sits above that child, freezes its updates
 * and swaps in its own touch areas. Every way the box closes must report one event and undo all
 * three changes. Events reach mEvents through the callback, and show and assertClosed check the
 * scene before and after.
 */
package Engine.ui.view;

import static Engine.ui.view.MessageBox.*;
import static org.junit.Assert.*;

import Engine.Touch.controller.TouchEvent;
import Engine.bitmap.BitmapManager;
import Engine.entity.scene.Scene;
import Engine.entity.scene.Scene.ITouchArea;
import Engine.util.SmartList;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {
	private final List<Integer> mEvents = new ArrayList<Integer>();
	private Scene mScene;
	private SmartList<ITouchArea> mAreas;

	@Before
	public void setUp() {
		new BitmapManager().setContext(RuntimeEnvironment.getApplication(), 10 * 1024 * 1024);
		mScene = new Scene(1);
		mAreas = mScene.getTouchAreas();
	}

	private void tap(float pX, float pY) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Each tap is a down then an up at one point, each carrying a matching MotionEvent.
			mScene.onSceneTouchEvent(new TouchEvent(action, pX, pY, MotionEvent.obtain(0, 0, action, pX, pY, 0)));
		}
	}

	private MessageBox show(int pStyle, float pSeconds, boolean pOutside) {
		MessageBox box = new MessageBox("?", pStyle, pSeconds, pOutside, mEvents::add);
		box.show(mScene);
		assertSame(box, mScene.getChild(1));
		assertTrue(mScene.getChild(0).isIgnoreUpdate());
		assertNotSame(mAreas, mScene.getTouchAreas());
		return box;
	}

	private void assertClosed(int pEvent) {
		assertEquals(pEvent, (int) mEvents.get(mEvents.size() - 1));
		assertEquals(1, mScene.getChildCount());
		assertFalse(mScene.getChild(0).isIgnoreUpdate());
		assertSame(mAreas, mScene.getTouchAreas());
	}

	@Test
	public void buttonsOfEachStyleReportAndRestoreTheScene() {
		// Each case gives a style, the x of the button to tap and the event that tap must report.
		// Every tap is at y 423.
		int[][] cases = { { MB_OK, 539, EVENT_BUTTON_OK }, { MB_YESNO, 406, EVENT_BUTTON_YES }, { MB_YESNO, 628, EVENT_BUTTON_NO },
				{ MB_OKCANCEL, 406, EVENT_BUTTON_OK }, { MB_OKCANCEL, 628, EVENT_BUTTON_CANCEL } };
		for (int[] c : cases) {
			show(c[0], -1, false);
			tap(c[1], 423);
			assertClosed(c[2]);
		}
		assertEquals(cases.length, mEvents.size());
	}

	@Test
	public void timerOutsideTapAndDismissClose() {
		show(MB_OK, 2, false);
		// A tap outside a box made with pOutside false closes nothing.
		tap(10, 10);
		mScene.onUpdate(1.5f);
		assertTrue(mEvents.isEmpty());
		// 1.5 s followed by 1 s passes the 2 s timer, which closes the box with EVENT_TIMER.
		mScene.onUpdate(1f);
		assertClosed(EVENT_TIMER);

		show(MB_YESNO, -1, true);
		tap(300, 200);
		// A tap inside the box but on no button reports nothing, so only the timer event is
		// counted. The tap outside then closes the box with cancel.
		assertEquals(1, mEvents.size());
		tap(10, 10);
		assertClosed(EVENT_BUTTON_CANCEL);

		show(MB_OKCANCEL, -1, false).dismiss();
		// dismiss also reports cancel.
		assertClosed(EVENT_BUTTON_CANCEL);
		assertEquals(3, mEvents.size());
	}
}
