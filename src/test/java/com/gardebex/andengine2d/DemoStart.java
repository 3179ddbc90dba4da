/*
 * Launches the demo activity, lets its engine run for two seconds, draws one 1024x768 frame to a
 * PNG and prints the tile shown. Nothing is asserted.
 */
package com.gardebex.andengine2d;

import Engine.engine.Engine_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the engine's demo on Robolectric, with its frames copied from the flash storage's
 * stand-in (stubs/flash) to /mnt/flash when missing, lets it animate, and saves the drawn frame
 * to target/demo-start.png. Run: mvn -B test -Dtest=DemoStart
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
	@Test
	public void start() throws Exception {
		File flash = new File("/mnt/flash/test/gfx");
		flash.mkdirs();
		// Only missing files are copied, so files already in the target folder are kept.
		for (File frame : new File("stubs/flash/test/gfx").listFiles()) {
			if (!new File(flash, frame.getName()).exists()) {
				Files.copy(frame.toPath(), new File(flash, frame.getName()).toPath());
			}
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Engine_2 engine = controller.get().getEngine();
		System.out.println("started " + MainActivity.class.getName() + " with frames from " + flash);
		// This is a real-time wait, since the engine advances on its own thread.
		Thread.sleep(2000);

		Bitmap frame = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
		// The canvas is unlocked in finally, so a draw that fails still releases it.
		engine.onLockCanvas();
		try {
			engine.onDrawFrame(new Canvas(frame));
		} finally {
			engine.onUnlockCanvas();
		}
		File png = new File("target/demo-start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The sprite is taken as the first child of the scene's first child.
		System.out.println("after 2 s the sprite shows tile " + ((Engine.entity.sprite.AnimatedSprite) engine.getScene().getChild(0).getChild(0)).getCurrentTileIndex() + "; drew the 1024x768 frame to " + png.getAbsolutePath());
		controller.pause().stop().destroy();
	}
}
