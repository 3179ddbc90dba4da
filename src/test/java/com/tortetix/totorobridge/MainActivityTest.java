/*
 * Plays the stick-bridge game through MainActivity. start builds the activity with the engine
 * thread stopped, so step alone advances the scene in fixed 0.02 s updates. Touches go through the
 * GameView, and private state such as blocks, score, sticks and hero is read by reflection. The
 * helpers build on each other: growStick holds until a length and releases, bridge aims at the
 * next pillar's middle, and fall aims short and waits for the failure overlay. Static tuning
 * values and the online-config property are reset around each test because they outlive an
 * activity.
 */
package com.tortetix.totorobridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Engine.entity.IEntity;
import Engine.entity.scene.Scene;
import Engine.entity.sprite.AnimatedSprite;
import Engine.entity.sprite.ButtonSprite;
import Engine.audio.music.Music;
import Engine.bitmap.BitmapManager;
import Engine.Handler.IUpdateHandler;
import Engine.audio.sound.Sound;
import Engine.entity.sprite.Sprite;
import Engine.ui.view.GameView;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the game does, each through MainActivity as Robolectric starts it: touches go through the
 * GameView, and time through the scene's own update once the engine's thread is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void setUp() {
		// Every media source gets a 1000 ms duration and no delay, so music and sounds can be
		// prepared.
		ShadowMediaPlayer.setMediaInfoProvider(pDataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// These statics outlive an activity, and the online-params test changes them. The other
		// tests are written against 3 and 4, for example the 40 px stick after 0.2 s.
		Block.BETWEEN_BLOCK_MATH_RATE = 3;
		Stick.sGrowDX = 4;
		// Without this, a config file left set by another test would be read on start.
		System.clearProperty("umeng.online.config");
	}

	@After
	public void tearDown() {
		System.clearProperty("umeng.online.config");
	}

	// ===========================================================
	// Helpers: start, time, touch, the scene's parts
	// ===========================================================

	void start(String pOnlineParams) throws Exception {
		// The params are written to a temp JSON file, and the property is set before the activity
		// is created, so the activity reads them while starting.
		if (pOnlineParams != null) {
			File config = File.createTempFile("online", ".json");
			Files.write(config.toPath(), pOnlineParams.getBytes("UTF-8"));
			System.setProperty("umeng.online.config", config.getPath());
		}
		// create, start, postCreate and resume run in the order Android uses.
		controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
		activity = controller.get();
		// With the engine thread stopped, only step advances the scene, so every test runs the
		// same sequence of updates.
		activity.getEngine().stop();
		controller.visible();
		// The view is given a 576x270 surface, the size of the frame the draw assertions read.
		view().surfaceChanged(null, 0, 576, 270);
	}

	GameView view() {
		return (GameView) activity.getRelativeLayout().getChildAt(0);
	}

	GameScene scene() {
		return (GameScene) activity.getEngine().getScene();
	}

	void step(float pSeconds) {
		// Runs fixed 0.02 s updates until pSeconds is reached. step(0.02f) runs exactly one update
		// and step(2.1f) runs about 105, since the float sum can add one more.
		for (float t = 0; t < pSeconds; t += 0.02f) {
			activity.getEngine().getScene().onUpdate(0.02f);
		}
	}

	void touch(int pAction, float pX, float pY) {
		// Down time and event time are 0 for every event, so only the action and the point count.
		view().dispatchTouchEvent(MotionEvent.obtain(0, 0, pAction, pX, pY, 0));
	}

	void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object pObject, String pName) throws Exception {
		// getDeclaredField looks only at the object's own class, so asking for a field declared in
		// a superclass throws NoSuchFieldException.
		Field field = pObject.getClass().getDeclaredField(pName);
		field.setAccessible(true);
		return (T) field.get(pObject);
	}

	<T> T child(IEntity pParent, Class<T> pType) {
		// Searches from the last child down, so the most recently attached match wins. It returns
		// null when nothing matches.
		for (int i = pParent.getChildCount() - 1; i >= 0; i--) {
			if (pType.isInstance(pParent.getChild(i))) {
				return pType.cast(pParent.getChild(i));
			}
		}
		return null;
	}

	BlockManager blocks() throws Exception {
		return field(scene(), "blockManager");
	}

	ScoreBroad score() throws Exception {
		return field(scene(), "mScoreBroad");
	}

	Stick stick() throws Exception {
		java.util.List<Stick> sticks = field(scene(), "mStickList");
		// The newest stick is the last one in the list, and the list must not be empty.
		return sticks.get(sticks.size() - 1);
	}

	/** Holds (where the question's first answer shows) until the stick is pLength long, releases it and lets it swing flat. */
	Stick growStick(float pLength) throws Exception {
		touch(MotionEvent.ACTION_DOWN, 240, 138);
		// The stick grows one update at a time, so it can end longer than pLength by up to one
		// update's growth.
		while (stick().getWidth() < pLength) {
			step(0.02f);
		}
		touch(MotionEvent.ACTION_UP, 240, 138);
		Stick stick = stick();
		// 0.32 s is the time the release takes to swing the stick flat.
		step(0.32f);
		return stick;
	}

	/** A stick onto the middle of the next pillar, then the walk and the scroll. */
	void bridge() throws Exception {
		Block next = blocks().findBlock();
		// The length reaches from x 128 to the middle of the next pillar.
		growStick(next.getX() + next.getWidth() / 2 - 128);
		// Three seconds covers the walk and the scroll.
		step(3);
	}

	/** A stick far short of the next pillar: the hero walks to its end, falls, then the overlay. */
	FaildScene fall() throws Exception {
		AnimatedSprite role = field(scene(), "role");
		Sprite failed = field(scene(), "mFailedSprite");
		// The stick is about 8 px long, and the hero must end 25 px past its end.
		float end = role.getX() + growStick(8).getWidth() + 25;
		// Waits up to 100 updates, 2 s, for the failure sprite to show.
		for (int i = 0; i < 100 && !failed.isVisible(); i++) {
			step(0.02f);
		}
		assertEquals(end, role.getX(), 0.5f);
		// y 270 is the bottom of the 270-high frame, so the hero has fallen.
		assertEquals(270, role.getY(), 0.01f);
		assertTrue(failed.isVisible());
		// The overlay is not attached yet when the failure sprite shows. Two more seconds bring it
		// in.
		assertNull(child(scene(), FaildScene.class));
		step(2);
		return child(scene(), FaildScene.class);
	}

	Sound sound(int pIndex) throws Exception {
		// Sounds are read by index from SoundPlayer's map.
		java.util.HashMap<Integer, Sound> sounds = field(SoundPlayer.getInstance(), "map");
		return sounds.get(pIndex);
	}

	// ===========================================================
	// Play
	// ===========================================================

	@Test
	public void startShowsTheSceneCountsDownAndPlaysMusic() throws Exception {
		start(null);
		Bitmap frame = Bitmap.createBitmap(576, 270, Bitmap.Config.ARGB_8888);
		activity.getEngine().onDrawFrame(new Canvas(frame));
		BitmapManager bitmaps = BitmapManager.getInstance();
		// The pixel at (5,5) must come from the current mode's background bitmap, and the pillar
		// bitmap's pixel (40,30) must be drawn at (60,260).
		assertEquals(bitmaps.getBitmapByName("bg" + scene().curBgMode).getPixel(5, 5), frame.getPixel(5, 5));
		assertEquals(bitmaps.getBitmapByName("qg_" + (scene().curBgMode + 1) + "2").getPixel(40, 30), frame.getPixel(60, 260));
		assertEquals(0, score().getScore());

		AnimatedSprite role = field(scene(), "role");
		AnimatedSprite ready = null;
		for (int i = 0; i < scene().getChildCount(); i++) {
			// The countdown sprite is found as the AnimatedSprite 122 wide, and the last such
			// child is taken.
			if (scene().getChild(i) instanceof AnimatedSprite && ((AnimatedSprite) scene().getChild(i)).getWidth() == 122) {
				ready = (AnimatedSprite) scene().getChild(i);
			}
		}
		assertFalse(ready.isVisible());
		while (!ready.isVisible()) {
			step(0.02f);
		}
		// The countdown shows once the hero has reached x 69.
		assertEquals(69, role.getX(), 0.01f);
		assertEquals(0, ready.getCurrentTileIndex());
		step(0.62f);
		assertTrue(ready.isVisible());
		// It shows tile 0, then tile 1 after 0.62 s, and hides after 0.4 s more.
		assertEquals(1, ready.getCurrentTileIndex());
		step(0.4f);
		assertFalse(ready.isVisible());

		Music music = field(MusicPlayer.getInstance(), "mCurMuic");
		assertTrue(music.isPlaying());
		assertTrue(((android.media.MediaPlayer) field(music, "mMediaPlayer")).isLooping());
		activity.getEngine().start();
		Thread.sleep(1300);
		activity.getEngine().stop();
		// About 1.3 s on the engine's own thread must leave a log entry whose tag contains FPS.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(pLog -> pLog.tag.contains("FPS")));
	}

	@Test
	public void holdGrowsTheStickOnlyAfterTheCountdownAndReleaseSwingsItFlat() throws Exception {
		start(null);
		tap(500, 250);
		// A tap during the countdown makes no stick.
		assertTrue(((java.util.List<?>) field(scene(), "mStickList")).isEmpty());
		step(2.1f);
		touch(MotionEvent.ACTION_DOWN, 500, 250);
		Stick stick = stick();
		assertTrue(stick.isVisible());
		step(0.2f);
		float length = stick.getWidth();
		// 0.2 s is 10 updates at sGrowDX 4, so about 40 px, with room for one update either way. A
		// rotation of -90 means the stick stands upright.
		assertEquals(40, length, 4);
		assertEquals(-90, stick.getRotation(), 0.01f);
		touch(MotionEvent.ACTION_UP, 500, 250);
		step(0.32f);
		// After the release the stick swings flat within 0.32 s, and its length stays the same.
		assertEquals(0, stick.getRotation(), 0.01f);
		assertEquals(length, stick.getWidth(), 0.01f);
		// the length is reported: the hero sets off along the stick
		AnimatedSprite role = field(scene(), "role");
		step(0.1f);
		// The hero sets off from x 69.
		assertTrue(role.getX() > 69);
	}

	@Test
	public void aStickOnTheNextPillarScoresAndScrollsIt() throws Exception {
		start(null);
		// onClick is called until the next block has no walker, so the stick lands on a bare
		// pillar.
		while (blocks().findBlock().getAnimate() != null) {
			activity.onClick(null, 0, 0);
		}
		step(2.1f);
		Block next = blocks().findBlock();
		Sprite badge = field(score(), "effect");
		growStick(next.getX() + next.getWidth() / 2 - 128);
		// Waits up to 150 updates, 3 s, for the score to change.
		for (int i = 0; i < 150 && score().getScore() == 0; i++) {
			step(0.02f);
		}
		assertEquals(1, score().getScore());
		assertTrue(badge.isVisible());
		assertEquals("mfx/score.mp3", sound(Constants.SOUND_SCORE).getSoundPath());
		step(2);
		assertFalse(badge.isVisible());
		// After the scroll, the next pillar's right edge sits near x 147 (within 8), and that
		// pillar has become the current block.
		assertEquals(147, next.getX() + next.getWidth(), 8);
		assertSame(next, blocks().findCurBlock());
		touch(MotionEvent.ACTION_DOWN, 500, 250);
		// The next press adds a second stick.
		assertEquals(2, ((java.util.List<?>) field(scene(), "mStickList")).size());
		assertTrue(stick().isVisible());
	}

	@Test
	public void aMissFallsAndShowsTheScoreTheBestAndNewOnlyWhenBeaten() throws Exception {
		start(null);
		step(2.1f);
		bridge();
		int best = score().getScore();
		FaildScene over = fall();
		// In the first game, one bridge and then a miss leave the overlay's score equal to the
		// best, and the overlay is marked to show it as new.
		assertEquals(best, (int) field(over, "mScore"));
		assertEquals(best, over.getMaxScore());
		assertTrue(field(over, "needShow"));
		controller.pause().stop().destroy();

		// In a second activity the best from the first game is kept. A score of 0 does not beat
		// it, so nothing is marked.
		start(null);
		step(2.1f);
		over = fall();
		assertEquals(0, (int) field(over, "mScore"));
		assertEquals(best, over.getMaxScore());
		assertFalse(field(over, "needShow"));

		// AGAIN starts a new game
		Scene old = scene();
		ButtonSprite again = field(over, "againBtn");
		// A tap 40 and 18 px inside the AGAIN button's corner starts a new scene with score 0 and
		// no overlay.
		tap(again.getX() + 40, again.getY() + 18);
		assertNotSame(old, scene());
		assertEquals(0, score().getScore());
		assertNull(child(scene(), FaildScene.class));
	}

	@Test
	public void aStickThatSweepsOntoTheWalkerScoresAndKnocksItOff() throws Exception {
		start(null);
		// a game whose next pillar has a walker within the stick's reach
		while (blocks().findBlock().getAnimate() == null || blocks().findBlock().getX() + blocks().findBlock().getWidth() > 400) {
			activity.onClick(null, 0, 0);
		}
		step(2.1f);
		Block next = blocks().findBlock();
		AnimatedSprite walker = next.getAnimate();
		touch(MotionEvent.ACTION_DOWN, 500, 250);
		// The stick is grown to reach the next pillar's right edge less 132.
		while (stick().getWidth() < next.getX() + next.getWidth() - 132) {
			step(0.02f);
		}
		touch(MotionEvent.ACTION_UP, 500, 250);
		// The swing runs in 4 ms updates, 0.32 s in all. By its end the walker has been hit and a
		// point has been scored.
		for (int i = 0; i < 80; i++) {
			activity.getEngine().getScene().onUpdate(0.004f);
		}
		assertEquals(1, score().getScore());
		step(0.7f);
		// Within 0.7 s more, the walker has fallen to y 270 and is hidden.
		assertFalse(walker.isVisible());
		assertEquals(270, walker.getY(), 0.01f);
	}

	@Test
	public void theQuestionSignAsksAndTheAnswerAddsOrTakesOne() throws Exception {
		start(null);
		step(2.1f);
		MathScene math = field(scene(), "mathScene");
		bridge();
		// With BETWEEN_BLOCK_MATH_RATE at 3, the sign stays hidden after one bridge. It shows a
		// second after the second bridge.
		assertFalse(math.isVisible());
		bridge();
		step(1);
		assertTrue(math.isVisible());
		int score = score().getScore();
		answer(math, true);
		assertFalse(math.isVisible());
		// A right answer hides the sign and adds one point, and the next press grows a stick
		// again.
		assertEquals(score + 1, score().getScore());
		touch(MotionEvent.ACTION_DOWN, 500, 250);
		assertTrue(stick().isVisible());

		// A fresh game is started for the wrong-answer case.
		activity.onClick(null, 0, 0);
		step(2.1f);
		math = field(scene(), "mathScene");
		bridge();
		bridge();
		score = score().getScore();
		answer(math, false);
		// A wrong answer takes one point off and shows the minus badge.
		assertEquals(score - 1, score().getScore());
		assertTrue(((Sprite) field(score(), "subeffect")).isVisible());
		score().subScore(5);
		// Subtracting 5 leaves 0, not a negative score.
		assertEquals(0, score().getScore());
	}

	void answer(MathScene pMath, boolean pRight) throws Exception {
		// The right answer is the Number whose value equals question[6]. The first Number whose
		// match agrees with pRight is tapped 5 px inside its corner, and then 0.9 s lets the
		// answer play out.
		int[] question = field(pMath, "list");
		for (int i = 0; i < pMath.getChildCount(); i++) {
			if (pMath.getChild(i) instanceof Number) {
				Number number = (Number) pMath.getChild(i);
				if ((number.getNumber() == question[6]) == pRight) {
					tap(number.getX() + 5, number.getY() + 5);
					break;
				}
			}
		}
		step(0.9f);
	}

	@Test
	public void onlineParamsAreSavedAppliedAndServeFromThePreferences() throws Exception {
		// question_step 2 and stick_add_step 3 must be applied to the statics and saved in the
		// OnlineParams preferences.
		start("{\"question_step\": \"2\", \"stick_add_step\": \"3\", \"need_question\": \"0\", \"need_question_with_name\": \"robo\"}");
		assertEquals(2, Block.BETWEEN_BLOCK_MATH_RATE);
		assertEquals(3, Stick.sGrowDX);
		android.content.SharedPreferences saved = activity.getSharedPreferences("OnlineParams", 0);
		assertEquals("2", saved.getString(OnlineParams.question_step, null));
		assertEquals("robo", saved.getString(OnlineParams.need_question_with_name, null));
		step(2.1f);
		bridge();
		// With need_question 0 and the name robo, the sign shows after a single bridge at rate 2.
		assertTrue(((MathScene) field(scene(), "mathScene")).isVisible());
		controller.pause().stop().destroy();

		start("{\"question_step\": \"2\", \"stick_add_step\": \"3\", \"need_question\": \"0\", \"need_question_with_name\": \"acme\"}");
		step(2.1f);
		bridge();
		// With the name acme, the same bridge shows no sign.
		assertFalse(((MathScene) field(scene(), "mathScene")).isVisible());
		controller.pause().stop().destroy();

		System.clearProperty("umeng.online.config");
		Block.BETWEEN_BLOCK_MATH_RATE = 3;
		Stick.sGrowDX = 4;
		// With no config and the statics reset, start must restore 2 and 3 from the preferences
		// alone.
		start(null);
		assertEquals(2, Block.BETWEEN_BLOCK_MATH_RATE);
		assertEquals(3, Stick.sGrowDX);
		// Idling the main looper runs the work posted during start before the activity is
		// destroyed.
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();

		Block.BETWEEN_BLOCK_MATH_RATE = 3;
		Stick.sGrowDX = 4;
		start(null);
		// Once the looper has run, the saved values are the last params given: stick_add_step 3
		// and the name acme.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, Block.BETWEEN_BLOCK_MATH_RATE);
		assertEquals(3, Stick.sGrowDX);
		saved = activity.getSharedPreferences("OnlineParams", 0);
		assertEquals("3", saved.getString(OnlineParams.stick_add_step, null));
		assertEquals("acme", saved.getString(OnlineParams.need_question_with_name, null));
	}

	@Test
	public void theBannerSlotComesOnlyWithAdVisable() throws Exception {
		start("{\"ad_visable\": \"1\"}");
		// With ad_visable 1 there is no banner at first. After 1 s of main-looper time, a
		// LinearLayout is added as the second child and the expected message is logged.
		assertEquals(1, activity.getRelativeLayout().getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, activity.getRelativeLayout().getChildCount());
		assertTrue(activity.getRelativeLayout().getChildAt(1) instanceof android.widget.LinearLayout);
		assertTrue(ShadowLog.getLogs().stream().anyMatch(pLog -> pLog.msg.contains("点击广告了")));
		controller.pause().stop().destroy();

		start("{\"ad_visable\": \"0\"}");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// With ad_visable 0, nothing is added even after 2 s.
		assertEquals(1, activity.getRelativeLayout().getChildCount());
	}

	@Test
	public void theBackKeyAsksToQuit() throws Exception {
		start("{\"ad_visable\": \"2\"}");
		// Other keys, such as volume, go on to the system and ask nothing.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Back is consumed and shows a dialog whose view is a LinearLayout. Its negative button
		// closes it, and the activity keeps running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getView() instanceof android.widget.LinearLayout);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		Configuration portrait = new Configuration(activity.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		// A change to portrait closes the open dialog.
		controller.configurationChange(portrait);
		assertFalse(dialog.isShowing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theHandHintShowsTenSecondsAfterTheLastTap() throws Exception {
		start(null);
		Tips tips = child(scene(), Tips.class);
		step(2.1f);
		step(1.1f);
		// With no tap since the countdown, the hand hint shows after 1.1 s more, and a tap hides
		// it.
		assertTrue(tips.isVisible());
		tap(500, 250);
		assertFalse(tips.isVisible());
		// updateClickTime moves the last tap into the past. At 9 s ago the hint stays hidden, and
		// at 10.5 s ago it shows after the next updates.
		tips.updateClickTime(System.currentTimeMillis() - 9000);
		step(1.1f);
		assertFalse(tips.isVisible());
		tips.updateClickTime(System.currentTimeMillis() - 10500);
		step(1.1f);
		assertTrue(tips.isVisible());
	}

	@Test
	public void pauseStopsTheEngineAndTheMusicAndResumeStartsThem() throws Exception {
		start(null);
		activity.getEngine().start();
		Music music = field(MusicPlayer.getInstance(), "mCurMuic");
		android.media.MediaPlayer player = field(music, "mMediaPlayer");
		int[] ticks = { 0 };
		// The handler counts the scene's updates as they come from the engine thread.
		scene().registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				ticks[0]++;
			}

			@Override
			public void reset() {
			}
		});
		controller.pause();
		assertFalse(music.isPlaying());
		int paused = ticks[0];
		Thread.sleep(200);
		// While paused, 200 ms of real time adds no updates, and the music has stopped.
		assertEquals(paused, ticks[0]);
		controller.resume();
		Thread.sleep(200);
		// Resume restarts both the updates and the music.
		assertTrue(ticks[0] > paused);
		assertTrue(music.isPlaying());
		controller.pause().stop().destroy();
		// After destroy, the player is no longer playing.
		assertFalse(shadowOf(player).isReallyPlaying());
	}
}
