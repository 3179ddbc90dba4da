/*
 * A bridge stick that starts upright at its left end with zero width. On a 0.02 s timer it gets
 * longer while growing, then swings flat and reports its length. A small tip sprite (note) is
 * drawn at its far end and follows its rotation. The states move from normal to growing to
 * animate; only setState moves them back. Each new stick sets a shared per-tick growth step in
 * GameScene and counts itself there.
 */
package com.tortetix.totorobridge;

import Engine.Handler.timer.ITimerCallback;
import Engine.Handler.timer.TimerHandler;
import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.IEntityModifier;
import Engine.entity.modifier.Abstract.IModifier;
import Engine.entity.modifier.MoveModifier;
import Engine.entity.modifier.RotationAtModifier;
import Engine.entity.modifier.ease.EaseSineIn;
import Engine.entity.sprite.Sprite;

import android.graphics.Canvas;

public class Stick extends Sprite implements Constants, ITimerCallback{
	/**
	 * The state guards beginGrow and stopGrow so each acts only once per cycle.
	 */
	enum State
	{
		normal,growing,animate
	}
	
	public static int sGrowDX = 4;
	private TimerHandler timerHandler = null;
	private State state = State.normal;
	public static interface IStickCallback{
		void onAnimatedFinish(float width);
	}
	private IStickCallback stickCallback = null;

	private Sprite note = null;

	public Stick(IStickCallback pCallback) {
		// A rotation of -90° about (0, 0) makes width grow upward from (124, 233).
		super(124, 233f, "stick0");
		setRotationCenter(0, 0);
		setRotation(-90);
		setSWidth(0);
		
		stickCallback = pCallback;
		
		init();
		// The growth per tick rises with the number of sticks already made, starting at
		// MIN_STICK_STEP and capped at MAX_STICK_STEP.
		GameScene.sStickLen = GameScene.sStickCounter/sGrowDX+MIN_STICK_STEP;
		if(GameScene.sStickLen>MAX_STICK_STEP)
			GameScene.sStickLen = MAX_STICK_STEP;
		// Built with width 0, so it starts at x 124.
		note = new Sprite(getX()+getWidth(), 233.f, "stick2");
		GameScene.sStickCounter++;
	}

	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		// Keeps the tip's alpha in step with the stick's.
		note.setAlpha(pAlpha);
	}

	public void beginGrow()
	{
		// Resets the rotation and width so a reused stick starts upright and empty, then lets the
		// timer run.
		if(state == State.normal)
		{
			state = State.growing;
			setRotation(-90);
			setSWidth(0);
			setIgnoreUpdate(false);
			setVisible(true);
			
			timerHandler.setIgnoreUpdate(false);
		}
	}
	
	public void setState(State pState)
	{
		state = pState;
	}
	
	public void stopGrow()
	{
		if(state == State.growing)
		{
			state = State.animate;
			
			// Pausing the timer first stops any more growth during the swing.
			timerHandler.setIgnoreUpdate(true);
			// Swings from -90° to 0° about the left end in 0.3 s. Only then does it play SOUND_FALL,
			// turn off collision and report the final width.
			registerEntityModifier(new RotationAtModifier(0.3f, -90.0f, 0.0f, 0f, 0f,
					new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					SoundPlayer.getInstance().playSound(SOUND_FALL);
					setCollisionEnabled(false);
					
					// Reports the width after the swing, which is the length used as the bridge.
					stickCallback.onAnimatedFinish(getSWidth());
				}
			}, EaseSineIn.getInstance()));
		}
	}

	public void putDown()
	{
		// Tips a further 30° in 0.1 s, then slides 10 px right and 40 px down in 0.2 s.
		registerEntityModifier(new RotationAtModifier(0.1f, 0.0f, 30.0f, 0f, 0f,
				new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				pItem.registerEntityModifier(new MoveModifier(0.2F, pItem.getX(), pItem.getX()+10, pItem.getY(), pItem.getY()+40));
			}
		}, EaseSineIn.getInstance()));
	}
	
	public void setSWidth(float len)
	{
		setWidth(len);
	}
	public float  getSWidth()
	{
		return getWidth();
	}
	
	public void growing()
	{
		
	}

	@Override
	protected void onApplyChangedStatus() {
		paint.setAlpha((int)(mAlpha*255.0));
		// The whole 310×7 bitmap is stretched to the current width. 310 is also the length cap
		// MAX_STICK_WIDTH in onTimePassed.
		mSrc.set(0, 0, 310, 7);
		mDst.set(0, 0, getWidth(), getHeight());
	}
	
	@Override
	protected void drawSelf(Canvas pCanvas) {
		
		super.drawSelf(pCanvas);
		
	}

	@Override
	protected void onManagedDraw(Canvas pGLState) {
		super.onManagedDraw(pGLState);
		
		// Places the tip at the stick's far end with a one-pixel overlap. The rotation centre is
		// set to the stick's origin, relative to the tip, so applying the same angle keeps the tip
		// on the end as the stick swings.
		note.setPosition(getX()+getWidth()-1, getY());
		note.setRotationCenter(-(note.getX()-getX()), -(note.getY()-getY()));
		note.setRotation(getRotation());
		note.onDraw(pGLState);
	}


	private void init() {
		// Registered paused; beginGrow turns it on and stopGrow turns it off.
		timerHandler = new TimerHandler(0.02F, true, this);
		registerUpdateHandler(timerHandler);
		timerHandler.setIgnoreUpdate(true);
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		
		// At 50 ticks per second, a step of s adds 50·s px per second until the cap.
		float len = getSWidth()+GameScene.sStickLen;
		// Growth stops at 310, the bitmap's full width. The swing starts at once and
		// SOUND_STICK_GROW_LOOP plays.
		if(len>MAX_STICK_WIDTH)
		{
			len = MAX_STICK_WIDTH;
			stopGrow();
			
			SoundPlayer.getInstance().playSound(SOUND_STICK_GROW_LOOP);
		}
		setSWidth(len);
	}
}
