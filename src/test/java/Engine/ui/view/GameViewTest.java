/*
 * Starts MainActivity and takes its GameView to check three things: how a surface size becomes the
 * static scale factors, how the resolution policies size the view, and how a touch on the view is
 * scaled back into frame coordinates before it reaches the engine's scene. setUp emits a 2048x1152
 * surface change, so every test starts from known scales.
 */
package Engine.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Engine.engine.Options.FillResolutionPolicy;

import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import com.gardebex.andengine2d.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	private MainActivity mActivity;
	private GameView mView;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		mView = (GameView) mActivity.getRelativeLayout().getChildAt(0);
		// the demo's standard frame is 1024x768
		shadowOf(mView).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 2048, 1152);
	}

	private void assertMeasured(int pWidth, int pHeight) {
		assertEquals(pWidth, mView.getMeasuredWidth());
		assertEquals(pHeight, mView.getMeasuredHeight());
	}

	@Test
	public void scalesTheFrameToTheSurfaceAndPoliciesSizeTheView() {
		// The scales come from 2048 / 1024 = 2 across and 1152 / 768 = 1.5 down.
		assertEquals(2f, GameView.getScaleWidth(), 0);
		assertEquals(1.5f, GameView.getScaleHeight(), 0);
		// the demo's 974:600 ratio policy
		int exactly = MeasureSpec.EXACTLY;
		mView.measure(MeasureSpec.makeMeasureSpec(1000, exactly), MeasureSpec.makeMeasureSpec(1000, exactly));
		// A 974:600 ratio in a 1000x1000 box is bound by width: 1000 * 600 / 974 gives 616.
		assertMeasured(1000, 616);
		mView.measure(MeasureSpec.makeMeasureSpec(1300, exactly), MeasureSpec.makeMeasureSpec(600, exactly));
		// In 1300x600 it is bound by height: 600 * 974 / 600 gives 974 wide.
		assertMeasured(974, 600);
		new FillResolutionPolicy().onMeasure(mView, MeasureSpec.makeMeasureSpec(800, exactly), MeasureSpec.makeMeasureSpec(480, exactly));
		// The fill policy takes both given sizes as they are.
		assertMeasured(800, 480);
	}

	@Test
	public void aTouchReachesTheSceneInFrameCoordinates() {
		List<float[]> touches = new ArrayList<float[]>();
		mActivity.getEngine().getScene().setOnSceneTouchListener((pScene, pEvent) -> touches.add(new float[] {
				pEvent.getAction(), pEvent.getX(), pEvent.getY(), pEvent.getMotionEvent().getX(), pEvent.getMotionEvent().getY() }));
		// through the layout, which sends the rest of a gesture only to a view that took its start
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// The point (40,30) from the view's corner is divided by the scales 2 and 1.5, giving
			// (20,20). This holds in the TouchEvent and in the MotionEvent it carries alike.
			mActivity.getRelativeLayout().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, mView.getLeft() + 40, mView.getTop() + 30, 0));
		}
		// Both the down and the up reach the listener, which shows the view took the gesture at
		// its start.
		assertEquals(2, touches.size());
		assertArrayEquals(new float[] { MotionEvent.ACTION_UP, 20, 20, 20, 20 }, touches.get(1), 0);
	}
}
