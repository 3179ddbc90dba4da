/*
 * Exercises BitmapManager's loading and cache: named asset bitmaps, prefix-and-index names,
 * resource drawables cached under ResIdString plus the ID, PNG files read from a folder when the
 * data path is FLASH, recycling everything, and a background load whose callback reaches the main
 * looper.
 */
package Engine.bitmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.gardebex.andengine2d.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapManagerTest {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	@Test
	public void loadsFromAssetsFlashAndResourcesAndCaches() throws Exception {
		BitmapManager manager = new BitmapManager(RuntimeEnvironment.getApplication(), "gfx/");
		Bitmap three = manager.getBitmapByName("ab_3");
		assertEquals(20, three.getWidth());
		assertEquals(24, three.getHeight());
		// 'ab_' and 3 name the key 'ab_3', so the cached bitmap is returned.
		assertSame(three, manager.getBitmapByStrAndID("ab_", 3, true));
		// The loop then finds indices 0 through 9 cached.
		assertTrue(manager.loadBitmapByStrAndID("ab_", 0, 10));
		for (int i = 0; i < 10; i++) {
			assertTrue(manager.checkBitmapIsExist("ab_" + i));
		}
		// a missing file gives null and is not cached
		assertNull(manager.getBitmapByName("nothing7"));
		assertFalse(manager.checkBitmapIsExist("nothing7"));

		Bitmap tipbg = manager.getBitmapByResId(R.drawable.ad_tipbg);
		assertEquals(510, tipbg.getWidth());
		assertEquals(328, tipbg.getHeight());
		assertTrue(manager.checkBitmapIsExist(BitmapManager.ResIdString + R.drawable.ad_tipbg));

		Bitmap pic = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		pic.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(new File(mFolder.getRoot(), "pic5.png"))) {
			pic.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		manager.setDataPath(BitmapManager.DATA_PATH.FLASH);
		// Points the base path at the temporary folder, so 'pic5' reads the PNG written above.
		BitmapManager.setAssetBasePath(mFolder.getRoot() + "/");
		Bitmap loaded = manager.getBitmapByName("pic5");
		// PNG is lossless, so the corner pixel stays pure red.
		assertEquals(Color.RED, loaded.getPixel(2, 1));
		assertSame(loaded, manager.getBitmapFromMemCache("pic5"));
		// The cache is emptied, so pic5 must be loaded again by the background call below.
		assertTrue(manager.recycleAllBitmap());
		assertFalse(manager.checkBitmapIsExist("pic5"));

		// Loaded in the background, then the callback is told on the main thread.
		boolean[] finished = {false};
		assertTrue(manager.AsyncTaskLoadBitmap("pic", 5, 1, () -> finished[0] = true));
		for (long end = System.currentTimeMillis() + 10000; !finished[0] && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			// Robolectric holds main-looper tasks until idled, so the callback runs only here.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(finished[0]);
		assertTrue(manager.checkBitmapIsExist("pic5"));
	}
}
