/*
 * Renders an engine's frames on a separate draw thread. Each pass draws into an off-screen bitmap
 * of the standard size, then a matrix stretches that bitmap onto the surface. The SurfaceHolder
 * callbacks control the thread: surfaceCreated starts it, surfaceChanged computes the scale and
 * marks the holder ready, and surfaceDestroyed stops it and waits for it to end. onPause and
 * onResume only set a flag that makes the thread sleep instead of drawing. setEngine must run
 * before measuring or drawing, since both use the engine directly.
 */
package Engine.ui.view;

import Engine.engine.Engine_2;
import Engine.util.PrintManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {

	private SurfaceHolder sh = null;
	/**
	 * Written from the UI thread and read by the draw thread, hence volatile; false ends the run
	 * loop.
	 */
	private volatile boolean isRunning = true;

	private volatile boolean needPause = false;

	private Thread mDrawThread;

	private Engine_2 engine;
	private Canvas cacheCanvas = null;
	private Bitmap cacheBitmap = null;
	private Matrix cacheMatrix = null;
	/**
	 * Static, so every GameView shares the scale from whichever surfaceChanged ran last, as read
	 * by the static getters.
	 */
	private static float sScaleWidth = 1.0F, sScaleHeight = 1.0F;

	private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(
			0, Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG);
	private int mStandardWidth = 1;
	private int mStandardHeight = 1;

	/**
	 * Rebuilding the cache also resets the matrix to identity, so this belongs before
	 * surfaceChanged, the only place that sets the scale.
	 */
	public void setStandardFrame(int mWidth, int mHeight) {
		mStandardWidth = mWidth;
		mStandardHeight = mHeight;
		initBitmapCache();
	}

	private volatile boolean isHolderReady = false;

	public GameView(Context context, boolean OnTop) {
		super(context);
		setFocusable(true);
		sh = this.getHolder();
		setZOrderOnTop(OnTop);
		sh.setFormat(PixelFormat.TRANSPARENT);
		sh.addCallback(this);
		initBitmapCache();
	}
	
	//--------------放大绘制的部分------------------------------------------
	
	public static float getScaleWidth(){
		return sScaleWidth;
	}
	
	public static float getScaleHeight(){
		return sScaleHeight;
	}
	
	/**
	 * Allocates an ARGB bitmap of the standard size, clears it fully, and gives its canvas the
	 * anti-alias and bitmap-filter flags.
	 */
	private void initBitmapCache() {
		cacheBitmap = Bitmap.createBitmap(mStandardWidth, mStandardHeight,
				Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cacheBitmap);
		cacheMatrix = new Matrix();
		cacheCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		cacheCanvas.setDrawFilter(mPaintFlagsDrawFilter);
	}

	@Override
	public void run() {
		while (isRunning) {
			// While paused, the thread polls every 25 ms instead of drawing; interruptDrawThread
			// clears isRunning so this loop ends too.
			while (needToWait()) {
				try {
					PrintManager.DrawThreadPrint("onPause");
					Thread.sleep(25);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			synchronized (sh) {
				drawView();
			}
		}
	}

	public void drawView() {
		Canvas c = null;
		// The finally block runs on every return, including the not-ready one, so onUnlockCanvas
		// follows every pass.
		try {
			//在宽度和高度为0的情况下，等待宽度和高度不为0.等待SF画布以及 具备渲染条件 
			if (!isHolderReady) {
				Thread.sleep(10);
				return;
			}
			engine.onLockCanvas();
			if (sh == null) {
				return;
			}
			c = sh.lockCanvas();
			if (c == null) {
				return;
			}
			c.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			c.setDrawFilter(mPaintFlagsDrawFilter);
			if (cacheCanvas != null) {
				engine.onDrawFrame(cacheCanvas);
			}
			// The engine draws in standard coordinates, and the matrix stretches the result to the
			// surface size.
			c.drawBitmap(cacheBitmap, cacheMatrix, null);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			if (c != null) {
				sh.unlockCanvasAndPost(c);
			}
			engine.onUnlockCanvas();
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Example: standard 800x480 on a 1600x1200 surface gives scales 2.0 and 2.5, so the aspect
		// ratio is not kept.
		sScaleWidth = width*1.0F / mStandardWidth;
		sScaleHeight = height*1.0F / mStandardHeight;
		cacheMatrix.setScale(sScaleWidth, sScaleHeight, 0, 0);
		System.out.println("SX : " + sScaleWidth);
		System.out.println("SY : " + sScaleHeight);
		System.out.println("w : " + width);
		System.out.println("h : " + height);
		// Only after this does drawView go on to lock the canvas.
		isHolderReady = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isRunning = true;
		isHolderReady = false;
		// Each created surface gets a new draw thread; surfaceDestroyed ends it and waits for it.
		mDrawThread = new Thread(this);
		mDrawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isRunning = false; // 认为不运行了。
		isHolderReady = false;
		// The surface must not be drawn on once this returns.
		try {
			if (mDrawThread != null) {
				mDrawThread.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void setEngine(Engine_2 engine) {
		this.setOnTouchListener(engine);
		this.engine = engine;
	}

	/**
	 * 继续
	 */
	public synchronized void onResume() {
		needPause = false;
	}

	private boolean needToWait() {
		return (isRunning && needPause);
	}

	/**
	 * 暂停
	 */
	public synchronized void onPause() {
		needPause = true;
	}

	/**
	 * Exposes the protected setMeasuredDimension to callers outside the view.
	 */
	public void setMeasuredDimensionProxy(int pMeasuredWidth,
			int pMeasuredHeight) {
		this.setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
	}
	
	public void interruptDrawThread(){
		// With isRunning false, needToWait returns false, and the interrupt wakes any sleep, so
		// the thread leaves both loops; unlike surfaceDestroyed, this does not wait for the
		// thread.
		isRunning = false;
		needPause = true;
		try {
			if(mDrawThread != null){
				mDrawThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec,
			final int pHeightMeasureSpec) {
		this.engine.getEngineOptions().getResolutionPolicy()
				.onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
	}
}
