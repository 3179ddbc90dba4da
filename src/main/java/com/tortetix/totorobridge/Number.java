/*
 * A touchable sprite that shows an integer as a row of digit sprites and reports a touch down to
 * an OnClickNumber listener. init builds one "ac_" digit sprite per character of the number and
 * sums their widths, and doDraw places them left to right from the sprite's position.
 */
package com.tortetix.totorobridge;

import Engine.Touch.controller.TouchEvent;
import Engine.entity.sprite.Sprite;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class Number extends Sprite{
	private List<Sprite> list;
	private int num = 0;
	private float width = 0;
	private OnClickNumber clickNumber;
	public Number(int number,float x, float y, OnClickNumber clickNumber) {
		// The base sprite is a 22 by 23 "ac_0" image, but doDraw draws only the digit sprites.
		super(x, y, 22, 23, "ac"+"_"+0);
		num = number;
		init();
		this.clickNumber = clickNumber;
	}
	
	/**
	 * Returns the summed digit widths, not the base sprite's width.
	 */
	@Override
	public float getWidth(){
		return width;
	}
	
	public int getNumber(){
		return num;
	}
	
	private void init(){
		list = new ArrayList<Sprite>();
		String str = String.valueOf(num);
		for (int i = 0; i < str.length(); i++) {
			String picIndex = "ac"+"_"+str.charAt(i);
			Sprite sprite = new Sprite(0, 0, picIndex);
			list.add(sprite);
			// Example: 42 yields sprites "ac_4" and "ac_2", and width becomes their two widths
			// added.
			width += sprite.getWidth();
		}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only ACTION_DOWN reports a click. Every event is still passed to the superclass.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			clickNumber.onClick(this);
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
	
	@Override
	protected void doDraw(Canvas canvas) {
		int dx = 0;
		for (Sprite sprite : list) {
			// Digits touch with no gap, unlike the expression row in MathScene, which adds 1
			// pixel.
			sprite.setPosition(getX()+dx, getY());
			sprite.onDraw(canvas);
			dx += sprite.getWidth();
		}
	}
	

	
	public interface OnClickNumber {
		public void onClick(Number number);
	}
}
