/*
 * Same two-copy endless left scroll as RepeatBackground, but the timer fires every 0.04 s, so at
 * one pixel per tick this layer moves twice as fast.
 */
package com.tortetix.totorobridge;

import Engine.Handler.timer.ITimerCallback;
import Engine.Handler.timer.TimerHandler;
import Engine.entity.layer.Layer;
import Engine.entity.sprite.Sprite;

import android.graphics.Canvas;

public class RepeatForeground extends Layer implements ITimerCallback {
	private Sprite mFirstSprite = null;
	private Sprite mSecondSprite = null;

	public RepeatForeground(float tX, float tY, String BitmapName) {
		super(tX, tY);
		mFirstSprite = new Sprite(tX, tY, BitmapName);
		mSecondSprite = new Sprite(tX, tY, BitmapName);
		init();
	}

	private void init() {
		registerUpdateHandler(new TimerHandler(0.04f, true, this));
		
		setIgnoreUpdate(true);
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		
		// The wrap logic matches RepeatBackground: spacing is W-1, and the second copy goes to the
		// left side whenever the right side would be at or past W-1.
		float tx = mFirstSprite.getX()-1;
		if(tx<=-(mFirstSprite.getWidth()-1))
		{
			tx = mFirstSprite.getWidth()-1;
		}
		mFirstSprite.setPosition(tx, getY());
		
		tx += mFirstSprite.getWidth()-1;
		if(tx>=mSecondSprite.getWidth()-1)
		{
			tx -= 2*(mSecondSprite.getWidth()-1);
		}
		mSecondSprite.setPosition(tx, getY());
	}

	@Override
	protected void doDraw(Canvas pCanvas) {
		super.doDraw(pCanvas);

		mFirstSprite.onDraw(pCanvas);
		mSecondSprite.onDraw(pCanvas);
	}

}
