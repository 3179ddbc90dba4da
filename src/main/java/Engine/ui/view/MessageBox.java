/*
 * Shows a modal dialog as a layer on a scene. show freezes the scene's existing children and
 * attaches the box. It then swaps the scene's touch list for the box's own list and registers the
 * buttons there, plus an optional full-screen catcher for taps outside. Every exit path (button,
 * timer, outside tap, dismiss) runs onExitHandle, which undoes these steps and restores the old
 * touch list, and then reports an EVENT_ code to the callback. The box draws its background,
 * buttons and text itself instead of attaching them as children.
 */
package Engine.ui.view;

import Engine.Handler.timer.ITimerCallback;
import Engine.Handler.timer.TimerHandler;
import Engine.entity.layer.Layer;
import Engine.entity.scene.Scene;
import Engine.entity.scene.Scene.ITouchArea;
import Engine.entity.sprite.BaseSprite;
import Engine.entity.sprite.ButtonSprite;
import Engine.entity.sprite.Sprite;
import Engine.entity.text.Text;
import Engine.ui.activity.BaseGameActivity;
import Engine.util.SmartList;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.gardebex.andengine2d.R;

/**
 * WrongCall is suppressed because onManagedDraw calls onDraw on its sprites directly.
 */
@SuppressLint("WrongCall")
public class MessageBox extends Layer implements ITimerCallback {
	private IMessageBoxExitCallback mCallback;
	/**
	 * 显示位置
	 */
	private static final float mInitX = 257;
	private static final float mInitY = 135;
	private static final float mInitWidth = 510;
	private static final float mInitHeight = 328;

	public static final int MB_OK = 0;// 只有一个OK
	public static final int MB_YESNO = 1; // 有一个YES 一个NO
	public static final int MB_OKCANCEL = 2; // 有个OK 一个CANCEL

	public static final int EVENT_TIMER = 0; // 定时器到时
	public static final int EVENT_BUTTON_OK = 1; // OK按钮被点击
	public static final int EVENT_BUTTON_YES = 2; // YES按钮被点击
	public static final int EVENT_BUTTON_NO = 3; // NO按钮被点击
	public static final int EVENT_BUTTON_CANCEL = 4; // CANCEL按钮被点击或对话框被取消
	public static final int EVENT_SYSTEMBUTTON_GOBACK = 5; // 系统返回键被点击
	public static final int EVENT_SYSTEMBUTTON_HOME = 6; // 系统HOME键被点击

	private Text mText = new Text(0, 0, "", 30);
	/**
	 * A full-screen 1024 by 768 sprite, used only as the touch target for taps outside the box.
	 */
	private Sprite mSprite = new Sprite(0, 0, 1024, 768, -1);
	private Sprite mBgSprite = new Sprite(mInitX, mInitY, mInitWidth,
			mInitHeight, R.drawable.ad_tipbg);

	private boolean mTranslucency = true;// 是否画个半透明矩形
	private boolean mCanceledOnTouchOutside = false;// 点击外面是黑色时是否退出。

	/**
	 * Holds the scene's touch list while the box is shown; onExitHandle puts it back.
	 */
	private SmartList<ITouchArea> mOldTouchArea;
	private SmartList<ITouchArea> mNewTouchArea = new SmartList<ITouchArea>();
	private int mButtonStyle;
	private TimerHandler mExitTimerHandler;

	private ButtonSprite mButtonYes, mButtonNo, mButtonOK, mButtonCancel;

	public MessageBox(final String pText, final int pButtonStyle,
			final float pDisplayTime, final IMessageBoxExitCallback pCallback) {
		this(pText, pButtonStyle, pDisplayTime, false, pCallback);
	}

	public MessageBox(final String pText, final int pButtonStyle,
			final float pDisplayTime, final boolean pCanceledOnTouchOutside,
			final IMessageBoxExitCallback pCallback) {
		// A negative display time, such as the -1 passed by the shorter constructors, means no
		// auto-close timer. With 0 or more, onTimePassed closes the box and reports EVENT_TIMER.
		if (pDisplayTime >= 0) {
			this.mExitTimerHandler = new TimerHandler(pDisplayTime, this);
			registerUpdateHandler(mExitTimerHandler);
		}
		mText.setText(pText);
		// The text region is derived from the box constants: x 281, y 135, then 460 and 265.
		mText.setPosition(mInitX + 24, mInitY, mInitWidth - 50, mInitHeight - 63);
		mCallback = pCallback;
		mButtonStyle = pButtonStyle;
		mCanceledOnTouchOutside = pCanceledOnTouchOutside;
		// Any other style value creates no buttons, and show, drawing and exit then skip the
		// button steps.
		switch (mButtonStyle) {
		case MB_OK:
			createButtonOk();
			break;
		case MB_YESNO:
			createButtonYesNo();
			break;
		case MB_OKCANCEL:
			createOkCancel();
			break;
		}
	}

	private void createButtonOk() {
		// The single OK button sits at x 438 (539 - 101); the two-button styles place theirs at
		// 330 and 552.
		mButtonOK = new ButtonSprite(539 - 101, 393.0f, new int[] { R.drawable.ad_tipbutton, // 正常
						R.drawable.ad_tipbuttonpressed }// 按下
		);
		mButtonOK
				.setOnClickListener(new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(final ButtonSprite pButtonSprite,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
                        // The scene is restored before the callback runs, so the callback can
                        // already show another box.
                        onExitHandle((Scene) MessageBox.this.getParent());
						if (mCallback != null) {
							mCallback.MessageBoxExit(EVENT_BUTTON_OK);
						}
					}
				});
	}

	public void createButtonYesNo() {
		mButtonYes = new ButtonSprite(406 - 76, 393.0f, new int[] {
				R.drawable.ad_buttonyes0, // 正常
				R.drawable.ad_buttonyes1 // 按下
		});
		mButtonYes
				.setOnClickListener(new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(final ButtonSprite pButtonSprite,
                                        final float pTouchAreaLocalX,
                                        final float pTouchAreaLocalY) {
                        onExitHandle((Scene) MessageBox.this.getParent());
						if (mCallback != null) {
							mCallback.MessageBoxExit(EVENT_BUTTON_YES);
						}
					}
				});
		mButtonNo = new ButtonSprite(628 - 76, 393.0f, new int[] {
				R.drawable.ad_buttonno0, // 正常
				R.drawable.ad_buttonno1 // 按下
		});
		mButtonNo.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite,
                                final float pTouchAreaLocalX,
                                final float pTouchAreaLocalY) {
                onExitHandle((Scene) MessageBox.this.getParent());
				if (mCallback != null) {
					mCallback.MessageBoxExit(EVENT_BUTTON_NO);
				}
			}
		});
	}

	public void createOkCancel() {
		mButtonOK = new ButtonSprite(406 - 76, 393.0f, new int[] { 
						R.drawable.ad_tipbutton,  // 正常
						R.drawable.ad_tipbuttonpressed}// 按下
		);
		mButtonOK
				.setOnClickListener(new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(final ButtonSprite pButtonSprite,
                                        final float pTouchAreaLocalX,
                                        final float pTouchAreaLocalY) {
                        onExitHandle((Scene) MessageBox.this.getParent());
						if (mCallback != null) {
							mCallback.MessageBoxExit(EVENT_BUTTON_OK);
						}
					}
				});
		mButtonCancel = new ButtonSprite(628 - 76, 393.0f, new int[] {
				R.drawable.ad_buttoncancel0, // 正常
				R.drawable.ad_buttoncancel1 // 按下
		});
		mButtonCancel
				.setOnClickListener(new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(final ButtonSprite pButtonSprite,
                                        final float pTouchAreaLocalX,
                                        final float pTouchAreaLocalY) {
                        onExitHandle((Scene) MessageBox.this.getParent());
						if (mCallback != null) {
							mCallback.MessageBoxExit(EVENT_BUTTON_CANCEL);
						}
					}
				});
	}

	public void dismiss() {
        onExitHandle((Scene) MessageBox.this.getParent());
		if (mCallback != null) {
			mCallback.MessageBoxExit(EVENT_BUTTON_CANCEL);
		}
		// Hiding the box and stopping its updates also covers a box that was never attached, for
		// which onExitHandle returns early.
		setVisible(false);
		setIgnoreUpdate(true);
	}

	public MessageBox(final String pText, final int pButtonStyle,
			final IMessageBoxExitCallback pCallback) {
		this(pText, pButtonStyle, -1, pCallback);
	}

	public MessageBox(final String pText, final int pButtonStyle) {
		this(pText, pButtonStyle, -1, null);
	}

	public void show(BaseGameActivity pActivity) {
		// Siblings are frozen before the box is attached, so the box itself keeps updating.
		for (int i = 0; i < pActivity.getEngine().getScene().getChildCount(); i++) {
			pActivity.getEngine().getScene().getChild(i)
					.setIgnoreUpdate(true);
		}
		pActivity.getEngine().getScene().attachChild(this);
		// The cast requires the scene's touch list to be a SmartList; otherwise a
		// ClassCastException is thrown.
		mOldTouchArea = (SmartList<ITouchArea>) pActivity.getEngine()
				.getScene().getTouchAreas();
		// After this swap only the areas registered below receive touches, which blocks input to
		// the game underneath.
		pActivity.getEngine().getScene().setTouchAreas(mNewTouchArea);
		onTouchOutSide(pActivity.getEngine().getScene()); //touch outside dismiss this messagebox
		switch (mButtonStyle) {
		case MB_OK:
			pActivity.getEngine().getScene().registerTouchArea(mButtonOK);
			break;
		case MB_YESNO:
			pActivity.getEngine().getScene().registerTouchArea(mButtonYes);
			pActivity.getEngine().getScene().registerTouchArea(mButtonNo);
			break;
		case MB_OKCANCEL:
			pActivity.getEngine().getScene().registerTouchArea(mButtonOK);
			pActivity.getEngine().getScene().registerTouchArea(mButtonCancel);
			break;
		}
	}

	private void onTouchOutSide(final Scene mScene) { // touch outside dismiss message box
		if (mCanceledOnTouchOutside) {
			mScene.registerTouchArea(mSprite);
			mSprite.setOnTouchListener(new BaseSprite.OnTouchListener() {
				@Override
				public boolean onTouch(BaseSprite pBaseSprite,
                                       MotionEvent pMotionEvent) {
					// Only an ACTION_DOWN outside the background closes the box; returning false
					// leaves the event unconsumed.
					if (pMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						if (!mBgSprite.contains(pMotionEvent.getX(),
								pMotionEvent.getY()))
						{
							onExitHandle(mScene);
							if (mCallback != null) {
								mCallback.MessageBoxExit(EVENT_BUTTON_CANCEL);
							}
						}
					}
					return false;
				}
			});
		}
	}

	/**
	 * Same steps as show(BaseGameActivity), applied directly to the given scene.
	 */
	public void show(Scene Scene) {
		for (int i = 0; i < Scene.getChildCount(); i++) {
			Scene.getChild(i).setIgnoreUpdate(true);
		}
		Scene.attachChild(this);
		mOldTouchArea = (SmartList<ITouchArea>) Scene.getTouchAreas();
		Scene.setTouchAreas(mNewTouchArea);
		onTouchOutSide(Scene);
		switch (mButtonStyle) {
		case MB_OK:
			Scene.registerTouchArea(mButtonOK);
			break;
		case MB_YESNO:
			Scene.registerTouchArea(mButtonYes);
			Scene.registerTouchArea(mButtonNo);
			break;
		case MB_OKCANCEL:
			Scene.registerTouchArea(mButtonOK);
			Scene.registerTouchArea(mButtonCancel);
			break;
		}
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
        onExitHandle((Scene) MessageBox.this.getParent());
		if (mCallback != null) {
			mCallback.MessageBoxExit(EVENT_TIMER);
		}
	}

	public void onExitHandle(Scene Scene) {
		// A box that is not attached has nothing to restore.
		if (Scene == null) {
			return;
		}
		switch (mButtonStyle) {
		case MB_OK:
			// Disabling touch stops the button from firing again while the box is closing.
			mButtonOK.setTouchEnabled(false);
			Scene.unregisterTouchArea(mButtonOK);
			break;
		case MB_YESNO:
			mButtonYes.setTouchEnabled(false);
			mButtonNo.setTouchEnabled(false);
			if (Scene != null) {
				Scene.unregisterTouchArea(mButtonYes);
				Scene.unregisterTouchArea(mButtonNo);
			}
			break;
		case MB_OKCANCEL:
			mButtonOK.setTouchEnabled(false);
			mButtonCancel.setTouchEnabled(false);
			Scene.unregisterTouchArea(mButtonOK);
			Scene.unregisterTouchArea(mButtonCancel);
			break;
		}
		// Re-enables updates for every child, the box included, before the box is detached.
		for (int i = 0; i < Scene.getChildCount(); i++) {
			Scene.getChild(i).setIgnoreUpdate(false);
		}
		Scene.detachChild(this);
		if (mCanceledOnTouchOutside) {
			// This unregister acts on the box's own list, which is still installed; the old list
			// is untouched until the next line restores it.
			Scene.unregisterTouchArea(mSprite);
		}
		Scene.setTouchAreas(mOldTouchArea);
	}

	@Override
	protected void doDraw(Canvas pCanvas) {
		super.doDraw(pCanvas);
		if (mTranslucency) {
			Paint paint = new Paint();
			// A half-transparent grey (alpha 0x80) over the whole canvas dims the game behind the
			// box.
			paint.setColor(0x80444444);
			pCanvas.drawRect(new Rect(0, 0, pCanvas.getWidth(), pCanvas
					.getHeight()), paint);
		}
	}

	@Override
	protected void onManagedDraw(Canvas pCanvas) {
		super.onManagedDraw(pCanvas);
		// The background is drawn first, then the buttons, then the text, so the text stays on
		// top.
		mBgSprite.onDraw(pCanvas);
		switch (mButtonStyle) {
		case MB_OK:
			mButtonOK.onDraw(pCanvas);
			break;
		case MB_YESNO:
			mButtonYes.onDraw(pCanvas);
			mButtonNo.onDraw(pCanvas);
			break;
		case MB_OKCANCEL:
			mButtonOK.onDraw(pCanvas);
			mButtonCancel.onDraw(pCanvas);
			break;
		}
		mText.onDraw(pCanvas);
	}
}
