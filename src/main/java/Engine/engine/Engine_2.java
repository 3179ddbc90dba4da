/*
 * Owns the scene reference, engine-wide update handlers and the optional audio managers. A
 * background thread wakes about every 16 ms, measures the real elapsed time, and runs the handlers
 * and then the scene under mEngineLock. GameView brackets each frame with onLockCanvas and
 * onUnlockCanvas, and touch dispatch takes the same lock, so only one thread works on the scene at
 * a time. start and stop are synchronized: a second start while running does nothing, and stop
 * waits for the thread to end.
 */
package Engine.engine;

import Engine.Handler.IUpdateHandler;
import Engine.Touch.controller.TouchEvent;
import Engine.audio.music.MusicManager;
import Engine.audio.sound.SoundManager;
import Engine.engine.Options.EngineOptions;
import Engine.entity.scene.Scene;
import Engine.ui.view.GameView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs the scene: an update thread between start and stop, frames drawn for GameView and touches
 * passed on in standard-frame coordinates. One lock guards updating, drawing and touch dispatch.
 */
public class Engine_2 implements View.OnTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final long UPDATE_INTERVAL_MS = 16;

	// ===========================================================
	// Fields
	// ===========================================================

	private final EngineOptions mEngineOptions;
	/**
	 * Reentrant, so a scene callback already running under it can call setScene on the same thread
	 * without blocking itself.
	 */
	private final ReentrantLock mEngineLock = new ReentrantLock();
	/**
	 * Copy-on-write, so handlers can be registered from any thread, or from a handler mid-tick,
	 * without locking; a handler added during a tick runs from the next one.
	 */
	private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	/**
	 * Read under mEngineLock by updates, drawing and touches; getScene reads it without the lock.
	 */
	private Scene mScene;
	private Thread mUpdateThread;

	/**
	 * Each stays null unless the options asked for it, so the getters can return null.
	 */
	private MusicManager mMusicManager;
	private SoundManager mSoundManager;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Engine_2(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		if (pEngineOptions.needsMusic()) {
			this.mMusicManager = new MusicManager();
		}
		if (pEngineOptions.needsSound()) {
			this.mSoundManager = new SoundManager();
		}
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Scene getScene() {
		return this.mScene;
	}

	/**
	 * Waits for any running update, frame or touch to finish, so the scene never changes partway
	 * through a pass.
	 */
	public void setScene(final Scene pScene) {
		this.mEngineLock.lock();
		this.mScene = pScene;
		this.mEngineLock.unlock();
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	/**
	 * Always true, so the view keeps sending the rest of the gesture.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		// Divides view pixels by GameView's scale to get standard-frame units: a tap at x 960 with
		// a scale of 1.875 lands at 512.
		final float x = pMotionEvent.getX() / GameView.getScaleWidth();
		final float y = pMotionEvent.getY() / GameView.getScaleHeight();
		// Works on a copy, so moving its location leaves the view's own event unchanged, since the
		// framework may recycle that event after onTouch returns.
		final MotionEvent motionEvent = MotionEvent.obtain(pMotionEvent);
		motionEvent.setLocation(x, y);
		this.mEngineLock.lock();
		try {
			if (this.mScene != null) {
				this.mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getAction(), x, y, motionEvent));
			}
		} finally {
			this.mEngineLock.unlock();
		}
		return true;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public synchronized void start() {
		if (this.mUpdateThread == null) {
			// Checked inside the synchronized method, so two start calls racing each other create
			// only one thread.
			this.mUpdateThread = new Thread(new Runnable() {
				@Override
				public void run() {
					long last = System.nanoTime();
					// An interrupt that arrives during an update is seen either here or by the
					// next sleep, which throws at once.
					while (!Thread.currentThread().isInterrupted()) {
						try {
							// Sleep first, then measure: the value passed on is the real gap,
							// usually a little over 16 ms, so updates follow wall-clock time even
							// when a tick runs late.
							Thread.sleep(UPDATE_INTERVAL_MS);
						} catch (InterruptedException e) {
							// Ends the thread. stop relies on this, because throwing the exception
							// clears the interrupt flag that the loop test would otherwise see.
							return;
						}
						final long now = System.nanoTime();
						// Nanoseconds to seconds: 17,000,000 ns gives 0.017.
						onUpdate((now - last) / 1000000000f);
						last = now;
					}
				}
			}, "Engine_2");
			this.mUpdateThread.start();
		}
	}

	/**
	 * Returns once the update thread has ended, so no update runs after it.
	 */
	public synchronized void stop() {
		if (this.mUpdateThread != null) {
			this.mUpdateThread.interrupt();
			try {
				// The caller must not hold mEngineLock here, since the update thread may be
				// waiting for that lock and would never finish.
				this.mUpdateThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Cleared so the next start builds a new Thread, because a Thread cannot be started
			// twice.
			this.mUpdateThread = null;
		}
	}

	private void onUpdate(final float pSecondsElapsed) {
		this.mEngineLock.lock();
		try {
			// Engine handlers run before the scene on every tick, and all of them get the same
			// elapsed time.
			for (IUpdateHandler updateHandler : this.mUpdateHandlers) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
			if (this.mScene != null) {
				this.mScene.onUpdate(pSecondsElapsed);
			}
		} finally {
			this.mEngineLock.unlock();
		}
	}

	public void onLockCanvas() {
		// Held until onUnlockCanvas, so updates and touches wait while a frame is drawn;
		// onDrawFrame relies on the caller holding it.
		this.mEngineLock.lock();
	}

	/**
	 * GameView also calls this for frames it skipped before onLockCanvas, so a lock this thread
	 * does not hold is left alone.
	 */
	public void onUnlockCanvas() {
		if (this.mEngineLock.isHeldByCurrentThread()) {
			this.mEngineLock.unlock();
		}
	}

	public void onDrawFrame(final Canvas pCanvas) {
		// Clears the pixels to transparent rather than painting a colour, so wherever the scene
		// draws nothing, whatever lies behind the view shows through.
		pCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		if (this.mScene != null) {
			this.mScene.onDraw(pCanvas);
		}
	}
}
