/*
 * Launches the game activity and lets its engine thread run in real time. It then sends one held
 * touch through the GameView and saves a drawn frame to a PNG. It prints its progress and asserts
 * nothing.
 */
package com.tortetix.totorobridge;

import Engine.engine.Engine_2;
import Engine.ui.view.GameView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game on Robolectric as Android would, lets its engine run, holds a touch to grow a
 * stick and lets it fall, then saves the drawn frame to target/game-start.png.
 * Run: mvn -B test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		// Every media source is given a 1000 ms duration and no preparation delay, so the game's
		// music and sounds can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(pDataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		Engine_2 engine = activity.getEngine();
		GameView view = (GameView) activity.getRelativeLayout().getChildAt(0);
		// No holder is passed, only the 1152x540 size, which is twice the 576x270 frame drawn
		// below.
		view.surfaceChanged(null, 0, 1152, 540);
		System.out.println("started " + activity.getClass().getName() + ", scene " + engine.getScene().getClass().getSimpleName());

		// Three seconds lets the start countdown finish before the press.
		Thread.sleep(3000);
		long now = SystemClock.uptimeMillis();
		// Both events share the down time now, so the up ends the same gesture 500 ms later.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 400, 0));
		Thread.sleep(500);
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 900, 400, 0));
		System.out.println("held a touch for 0.5 s at (900, 400) on a 1152x540 surface");
		// This second gives the released stick time to swing and the hero time to move.
		Thread.sleep(1000);

		Bitmap frame = Bitmap.createBitmap(576, 270, Bitmap.Config.ARGB_8888);
		engine.onLockCanvas();
		try {
			engine.onDrawFrame(new Canvas(frame));
		} finally {
			engine.onUnlockCanvas();
		}
		File png = new File("target/game-start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("drew the 576x270 frame to " + png.getAbsolutePath());
		controller.pause().stop().destroy();
		System.out.println("paused, stopped and destroyed the activity");
	}
}
