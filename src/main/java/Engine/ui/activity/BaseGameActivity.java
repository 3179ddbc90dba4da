/*
 * Ties the engine's life to an Android activity: subclasses supply the engine, resources, scene
 * and a completion hook, and the lifecycle callbacks call them in order. onCreate reads the
 * engine's options for fullscreen, orientation and bitmap use, then puts the GameView in a
 * centered, full-size RelativeLayout. Resume and pause start and stop the engine around the view;
 * destroy interrupts the drawing thread, stops the engine and frees music, sounds and, when used,
 * bitmaps.
 */
package Engine.ui.activity;

import Engine.audio.sound.SoundManager;
import Engine.bitmap.BitmapManager;
import Engine.engine.Engine_2;
import Engine.engine.Options.EngineOptions;
import Engine.entity.scene.Scene;
import Engine.ui.view.GameView;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * An activity on the engine. onCreate builds the engine and its GameView; the first onResume
 * loads the resources and the scene; the engine runs while the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity {
	// ===========================================================
	// Fields
	// ===========================================================

	protected Engine_2 mEngine;
	protected GameView mGameView;
	private RelativeLayout mRelativeLayout;
	private boolean mGameLoaded = false;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public abstract Engine_2 onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		final EngineOptions options = this.mEngine.getEngineOptions();
		if (options.isFullscreen()) {
			// Window features must be requested before setContentView at the end of this method,
			// or Android throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Any orientation other than LANDSCAPE gives portrait.
		this.setRequestedOrientation(options.getScreenOrientation() == EngineOptions.ScreenOrientation.LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (options.needsBitmap()) {
			// Created only when the options ask for bitmaps; onDestroy checks the same option
			// before releasing through getInstance.
			new BitmapManager().setContext(this, options.getBitmapCacheSize());
		}
		// Asked before the view is built, so an override decides whether the GameView goes on top.
		this.mGameView = new GameView(this, this.setGameViewTranslucent());
		this.mGameView.setEngine(this.mEngine);
		this.mGameView.setStandardFrame(options.getStandardWidth(), options.getStandardHeight());
		this.mRelativeLayout = new RelativeLayout(this);
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.mRelativeLayout.addView(this.mGameView, layoutParams);
		this.setContentView(this.mRelativeLayout);
	}

	/**
	 * The first resume loads the game, after the subclass's onCreate has finished.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mGameLoaded) {
			this.mGameLoaded = true;
			this.onLoadResources();
			// The scene is set before start below, so the engine's first run already has one.
			this.mEngine.setScene(this.onLoadScene());
			this.onLoadComplete();
		}
		this.mGameView.onResume();
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopped before the view pauses, the reverse of onResume's order.
		this.mEngine.stop();
		this.mGameView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The drawing thread is interrupted before anything it may draw is released.
		this.mGameView.interruptDrawThread();
		this.mEngine.stop();
		// The engine may hold no music or sound manager, so each is checked before release.
		if (this.mEngine.getMusicManager() != null) {
			this.mEngine.getMusicManager().releaseAll();
		}
		if (this.getSoundManager() != null) {
			this.getSoundManager().releaseAll();
		}
		if (this.mEngine.getEngineOptions().needsBitmap()) {
			BitmapManager.getInstance().releaseALL();
		}
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public Engine_2 getEngine() {
		return this.mEngine;
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	public RelativeLayout getRelativeLayout() {
		return this.mRelativeLayout;
	}

	/**
	 * Whether the GameView is placed on top of the window (GameView's OnTop).
	 */
	public boolean setGameViewTranslucent() {
		// Defaults to false; a subclass overrides this to change how onCreate builds the view.
		return false;
	}
}
