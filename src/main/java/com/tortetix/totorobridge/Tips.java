/*
 * A looping hand hint that appears after the player has not clicked for more than TIPS_STEP ms. A
 * one-second timer checks the time since the last click. The updateClickTime methods reset that
 * time and hide the hint.
 */
package com.tortetix.totorobridge;

import Engine.Handler.timer.ITimerCallback;
import Engine.Handler.timer.TimerHandler;
import Engine.entity.sprite.AnimatedSprite;

public class Tips extends AnimatedSprite implements ITimerCallback, Constants{
	private long mCurrentTime = System.currentTimeMillis();

	public Tips(float pX, float pY) {
		super(pX, pY, "tut_h_", 1, 2);
		init();
		setScaleCenter(0,0);
		setScale(0.6f);
	}
	
	private void init()
	{
		registerUpdateHandler(new TimerHandler(1.0f, true, this));
		setVisible(false);
		setIgnoreUpdate(true);
		
		// Alternates frames 1 and 0 every 200 ms, then holds frame 1 for 800 ms.
		long[] animFrames = new long[]{200, 200, 200,200,800};
		int[] animIndices = new int[]{1,0,1,0,1};
		// -1 loops the animation forever
		animate(animFrames, animIndices,-1);
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Math.abs makes a click time set in the future count as idle time too.
		if(Math.abs(System.currentTimeMillis() - mCurrentTime) > TIPS_STEP)
		{
			setVisible(true);
		}
	}
	
	public void updateClickTime()
	{
		mCurrentTime = System.currentTimeMillis();
		setVisible(false);
	}
	
	public void updateClickTime(long time)
	{
		mCurrentTime = time;
		setVisible(false);
	}
}
