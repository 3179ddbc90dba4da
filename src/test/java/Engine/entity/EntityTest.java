/*
 * Robolectric tests of the entity tree: shapes drawn onto a 100x80 bitmap and read back pixel by
 * pixel, updates during which callbacks add and remove modifiers, layers and children, and a Text
 * round trip through Java serialization. Each test first puts solid bitmaps straight into the
 * shared BitmapManager cache under the keys sprites ask for, so no files are read.
 */
package Engine.entity;

import static org.junit.Assert.*;

import Engine.Handler.timer.TimerHandler;
import Engine.bitmap.BitmapManager;
import Engine.entity.layer.Layer;
import Engine.entity.modifier.DelayModifier;
import Engine.entity.modifier.MoveXModifier;
import Engine.entity.modifier.Abstract.IEntityModifier;
import Engine.entity.modifier.Abstract.IModifier;
import Engine.entity.scene.Scene;
import Engine.entity.shape.Line;
import Engine.entity.shape.Polyline;
import Engine.entity.sprite.Sprite;
import Engine.entity.sprite.TiledSprite;
import Engine.entity.text.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityTest {
	/**
	 * JUnit builds a new instance per test, so every test draws on a blank frame.
	 */
	Bitmap frame = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas(frame);

	/** A solid w x h bitmap cached under key, as a sprite asks for it. */
	public static void solid(String key, int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		BitmapManager.getInstance().addBitmapToCache(key, b);
	}

	@Before
	public void setUp() {
		// The manager must exist before solid reaches it through getInstance.
		new BitmapManager().setContext(RuntimeEnvironment.getApplication(), 10 * 1024 * 1024);
		solid("red0", 8, 6, Color.RED);
		// TiledSprite with prefix 'tile' and frames 0 and 1 asks for these two keys.
		solid("tile0", 4, 4, Color.GREEN);
		solid("tile1", 4, 4, Color.BLUE);
	}

	@Test
	public void drawsEachShapeAtItsPlace() {
		Sprite sprite = new Sprite(10, 5, "red0");
		// rotated 90 degrees about its origin: local (x, y) lands at (50 - y, 10 + x)
		Sprite turned = new Sprite(50, 10, "red0");
		turned.setRotationCenter(0, 0);
		turned.setRotation(90);
		// a parent's place does not move its child
		Layer layer = new Layer(60, 60);
		layer.attachChild(sprite);
		TiledSprite tiled = new TiledSprite(70, 5, 4, 4, "tile", new int[]{0, 1});
		tiled.setCurrentTileIndex(1);
		Line line = new Line(5, 40, 60, 40, 3);
		Polyline poly = new Polyline(new Line[]{new Line(0, 0, 0, 20)}, 3);
		poly.setPosition(90, 50);
		Text text = new Text(10, 50, "WW", 20);

		for(IEntity e : new IEntity[]{layer, turned, tiled, line, poly, text}) {
			e.onDraw(canvas);
		}

		// The sprite at (10, 5), 8x6, covers x 10..17, y 5..10; the layer's (60, 60) adds nothing,
		// so (62, 62) stays blank.
		assertEquals(Color.RED, frame.getPixel(12, 7));
		assertEquals(0, frame.getPixel(9, 7));
		assertEquals(0, frame.getPixel(62, 62));
		// (47, 16) is local (6, 3), inside the sprite; (52, 12) would be local y -2, outside.
		assertEquals(Color.RED, frame.getPixel(47, 16));
		assertEquals(0, frame.getPixel(52, 12));
		// Tile index 1 shows tile1, blue.
		assertEquals(Color.BLUE, frame.getPixel(71, 6));
		// The 3-wide line covers y 40 but not 44.
		assertEquals(Color.BLACK, frame.getPixel(30, 40));
		assertEquals(0, frame.getPixel(30, 44));
		// The polyline's segment, moved to (90, 50), draws down x 90 from y 50.
		assertEquals(Color.BLACK, frame.getPixel(90, 60));
		assertEquals(0, frame.getPixel(86, 60));
		int inked = 0;
		for(int x = 0; x < 100; x++) {
			for(int y = 46; y < 80; y++) {
				// Only x below 60 is checked, which leaves out the polyline; each inked pixel must
				// fall in the text's box from (10, 50), its width across by 20 high, give or take
				// a pixel.
				if(Color.alpha(frame.getPixel(x, y)) > 0 && x < 60) {
					assertTrue(x >= 9 && x <= 11 + text.getWidth() && y >= 49 && y <= 71);
					inked++;
				}
			}
		}
		assertTrue(inked > 20);
	}

	@Test
	public void callbacksMayChangeTheListsTheUpdateWalks() {
		final Scene scene = new Scene(1);
		final Sprite sprite = new Sprite(0, 0, 8, 6, "red0");
		scene.getChild(0).attachChild(sprite);
		// the listener of one modifier registers the next on the same entity
		DelayModifier delay = new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.registerEntityModifier(new MoveXModifier(1, 0, 40));
			}
		});
		sprite.registerEntityModifier(delay);
		// a timer detaches its layer, a box closing itself
		final Layer box = new Layer();
		box.registerUpdateHandler(new TimerHandler(0.5f, t -> scene.detachChild(box)));
		scene.attachChild(box);
		// an update attaches a child
		final Layer later = new Layer();
		scene.registerUpdateHandler(new TimerHandler(0.5f, t -> scene.attachChild(later)));

		// One 0.5 s step ends the delay, which registers a move, detaches box and attaches later,
		// all while those lists are being walked.
		scene.onUpdate(0.5f);
		assertNull(box.getParent());
		assertSame(scene, later.getParent());
		assertEquals(2, scene.getChildCount());
		// false: the finished delay was already removed.
		assertFalse(sprite.unregisterEntityModifier(delay));
		scene.onUpdate(0.5f);
		// The move from 0 to 40 over 1 s is at 20 after its first 0.5 s, so it took no time in the
		// step that registered it.
		assertEquals(20, sprite.getX(), 0.01f);

		// ignoring updates freezes the entity and its children
		scene.getChild(0).setIgnoreUpdate(true);
		scene.onUpdate(0.5f);
		// The ignored layer's child sprite did not move either.
		assertEquals(20, sprite.getX(), 0.01f);
		scene.getChild(0).setIgnoreUpdate(false);
		scene.onUpdate(0.5f);
		assertEquals(40, sprite.getX(), 0.01f);
	}

	@Test
	public void textRoundTripsThroughAnObjectStream() throws Exception {
		Text text = new Text(12, 34, "score\n42", 20);
		text.setRotation(30);
		text.setScale(1.5f, 2);
		text.setColor(0xFF336699);
		text.setVisible(false);
		text.setIgnoreUpdate(true);
		text.setID(7);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(text);
		Text copy = (Text) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertEquals("score\n42", copy.getText());
		assertEquals(text.getWidth(), copy.getWidth(), 0);
		// Two lines at size 20 give height 40.
		assertEquals(40, copy.getHeight(), 0);
		assertArrayEquals(new float[]{12, 34, 30, text.getRotationCenterX(), 1.5f, 2},
				new float[]{copy.getX(), copy.getY(), copy.getRotation(), copy.getRotationCenterX(), copy.getScaleX(), copy.getScaleY()}, 0);
		assertEquals(text.getColor(), copy.getColor());
		assertFalse(copy.isVisible());
		assertTrue(copy.isIgnoreUpdate());
		assertEquals(7, copy.getID());
	}
}
