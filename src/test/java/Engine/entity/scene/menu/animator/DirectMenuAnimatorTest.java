/*
 * Checks that DirectMenuAnimator lays the items out as one column centred in the camera, with a
 * gap between items and each item placed across the widest item's width by the alignment.
 * Positions are written onto the items themselves, so each animator in the loop lays out the same
 * list again.
 */
package Engine.entity.scene.menu.animator;

import static org.junit.Assert.*;

import Engine.entity.scene.menu.item.IMenuItem;
import Engine.entity.scene.menu.item.SpriteMenuItem;
import Engine.entity.scene.menu.item.TextMenuItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectMenuAnimatorTest {

	@Test
	public void stacksTheItemsInTheMiddleAlignedWithinTheWidest() {
		SpriteMenuItem play = new SpriteMenuItem(1, 0, 0, 50, 10, "play");
		play.setScaleX(2); // 100 wide as drawn
		TextMenuItem quit = new TextMenuItem(2, 0, 0, 0xFF000000, "quit", 20);
		float w = quit.getWidthScaled();
		assertTrue(w > 0 && w < 100);
		ArrayList<IMenuItem> items = new ArrayList<IMenuItem>(Arrays.asList(play, quit));
		// the column is 100 wide and 10 + 5 + 20 high in a 300x135 camera: it starts at (100, 50)
		float[] quitX = {100, 100 + (100 - w) / 2, 200 - w};
		HorizontalAlign[] aligns = {HorizontalAlign.LEFT, HorizontalAlign.CENTER, HorizontalAlign.RIGHT};
		for(int i = 0; i < 3; i++) {
			new DirectMenuAnimator(aligns[i], 5).prepareAnimations(items, 300, 135);
			assertEquals(100, play.getX(), 0.01f);
			assertEquals(50, play.getY(), 0.01f);
			// LEFT puts quit at the column's left edge, 100. CENTER puts it in the middle, and
			// RIGHT puts its right edge on 200. play is as wide as the column, so it sits at 100
			// in all three.
			assertEquals(quitX[i], quit.getX(), 0.01f);
			assertEquals(65, quit.getY(), 0.01f);
		}
		new DirectMenuAnimator().prepareAnimations(items, 300, 135);
		assertEquals(100 + (100 - w) / 2, quit.getX(), 0.01f);
		// The default animator centres the items and leaves no gap. The column is 10 + 20 = 30
		// high, so it starts at (135 - 30) / 2 = 52.5, which puts quit at 62.5.
		assertEquals(62.5f, quit.getY(), 0.01f);
	}
}
