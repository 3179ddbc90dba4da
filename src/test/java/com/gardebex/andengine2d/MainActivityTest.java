/*
 * Checks that the activity replaces the BitmapManager singleton on create but builds its scene
 * only on the first resume. It also checks that the engine thread advances the sprite and that a
 * drawn frame shows the sprite's current tile pixel for pixel.
 */
package com.gardebex.andengine2d;

import static org.junit.Assert.*;

import Engine.bitmap.BitmapManager;
import Engine.engine.Engine_2;
import Engine.entity.scene.Scene;
import Engine.entity.sprite.AnimatedSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Reads the 680x240 pixels of tile pTile of the "test" bitmaps, the same size as the region
	 * compared below.
	 */
	private static int[] pixels(int pTile) {
		int[] pixels = new int[680 * 240];
		BitmapManager.getInstance().getBitmapByStrAndID("test", pTile, true).getPixels(pixels, 0, 680, 0, 0, 680, 240);
		return pixels;
	}

	@Test
	public void loadsOnFirstResumeAndTheEngineAnimatesTheDrawnSprite() throws Exception {
		File flash = new File("/mnt/flash/test/gfx");
		flash.mkdirs();
		for (File frame : new File("stubs/flash/test/gfx").listFiles()) {
			if (!new File(flash, frame.getName()).exists()) {
				Files.copy(frame.toPath(), new File(flash, frame.getName()).toPath());
			}
		}
		BitmapManager before = BitmapManager.getInstance();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		Engine_2 engine = controller.get().getEngine();
		assertNotSame(before, BitmapManager.getInstance());
		// create alone has made a new BitmapManager but no scene.
		assertNull(engine.getScene());
		controller.start().resume();
		Scene scene = engine.getScene();
		AnimatedSprite boy = (AnimatedSprite) scene.getChild(0).getChild(0);
		Thread.sleep(300);
		// Pausing stops the engine thread, so the tile read next is the one that gets drawn.
		controller.pause();
		int tile = boy.getCurrentTileIndex();
		assertTrue(tile > 0);

		Bitmap frame = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
		engine.onDrawFrame(new Canvas(frame));
		int[] drawn = new int[680 * 240];
		// The region at (100,100) must equal the current tile exactly and differ from tile 0,
		// which proves the frame follows the animation.
		frame.getPixels(drawn, 0, 680, 100, 100, 680, 240);
		assertArrayEquals(pixels(tile), drawn);
		assertFalse(Arrays.equals(pixels(0), drawn));

		controller.resume();
		// A later resume keeps the same scene.
		assertSame(scene, engine.getScene());
		controller.pause().stop().destroy();
	}
}
