/*
 * Keeps an integer score and draws it as a row of digit sprites centred over a background plate
 * that widens for long numbers. Every change to the score rebuilds the digit list from the decimal
 * text of the new value. Increases play a growing-logo effect and decreases play a rising "minus"
 * effect. Both effect sprites are attached children, hidden until played and hidden again by their
 * modifier listeners.
 */
package com.tortetix.totorobridge;

import Engine.entity.IEntity;
import Engine.entity.layer.Layer;
import Engine.entity.modifier.Abstract.IEntityModifier;
import Engine.entity.modifier.Abstract.IModifier;
import Engine.entity.modifier.MoveYModifier;
import Engine.entity.modifier.ParallelEntityModifier;
import Engine.entity.modifier.ScaleModifier;
import Engine.entity.sprite.Sprite;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class ScoreBroad extends Layer implements Constants{
	int mScore = 0;
	Sprite bg = null;
	List<Sprite> list = null;
	Sprite effect = null;
	Sprite subeffect = null;
	
	/**
	 * The constructor calls refreshScore so that list is never null when doDraw first runs.
	 */
	public ScoreBroad(){
		super(0, 0);
		
		bg = new Sprite(234.5f, 18.0f, "scorebroad0");
		effect = new Sprite(208.0f, -33.0f, "logo_image0");
		effect.setScale(0.3F);
		attachChild(effect);
		effect.setVisible(false);
		subeffect = new Sprite(274.5f, 18.0f, "ac_jian1");
		attachChild(subeffect);
		subeffect.setVisible(false);
		refreshScore();
	}

	public int getScore() {
		return mScore;
	}
	
	private void playEffect()
	{
		effect.setVisible(true);
		// Scales the logo from 0.3 to 0.8 over 0.3 s and then hides it again.
		effect.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				effect.setVisible(false);
			}
		}, 
		new ScaleModifier(0.3F, 0.3F, 0.8F)));
	}
	
	private void playSubEffect()
	{
		subeffect.setVisible(true);
		// Moves the sprite from y 18 to y -18 over 0.5 s and then hides it.
		subeffect.registerEntityModifier(new MoveYModifier(0.5F, 18, -18,new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				subeffect.setVisible(false);
			}
		}));
	}

	public void refreshScore() {
		List<Sprite> newList = new ArrayList<Sprite>();
		// Each decimal digit maps to a bitmap named "ab_" plus that digit. For example, 305 gives
		// ab_3, ab_0 and ab_5.
		int len = String.valueOf(mScore).length();
		for(int i=0;i<len;i++)
		{
			newList.add(new Sprite(0, 0, "ab_"+String.valueOf(mScore).charAt(i)));
		}
		list = newList;
	}
	public void addScore() {
		mScore+=1;

		List<Sprite> newList = new ArrayList<Sprite>();
		int len = String.valueOf(mScore).length();
		for(int i=0;i<len;i++)
		{
			newList.add(new Sprite(0, 0, "ab_"+String.valueOf(mScore).charAt(i)));
		}
		list = newList;
		
		playEffect();
	}
	
	public void addScore(int addS) {
		mScore+=addS;

		List<Sprite> newList = new ArrayList<Sprite>();
		int len = String.valueOf(mScore).length();
		for(int i=0;i<len;i++)
		{
			newList.add(new Sprite(0, 0, "ab_"+String.valueOf(mScore).charAt(i)));
		}
		list = newList;
		
		playEffect();
	}
	public void subScore(int addS) {
		// A subtraction that would go below zero clamps to 0 and skips the sub effect. The digits
		// are still rebuilt.
		mScore-=addS;
		if(mScore<0)
		{
			mScore=0;
		} 
		else
		{
			playSubEffect();
		}

		List<Sprite> newList = new ArrayList<Sprite>();
		int len = String.valueOf(mScore).length();
		for(int i=0;i<len;i++)
		{
			newList.add(new Sprite(0, 0, "ab_"+String.valueOf(mScore).charAt(i)));
		}
		list = newList;
	}

	@Override
	protected void doDraw(Canvas pCanvas) {
		super.doDraw(pCanvas);
		final int size = list.size();
		// Each digit takes 20 px. Once the digits are wider than the plate minus a 30 px margin,
		// the plate is stretched horizontally to fit. For example, with a 130 px plate, 6 digits
		// give 120 > 100, so the scale is 1.2.
		float len = size*20;
		if(len>bg.getWidth()-30)
		{
			bg.setScale(len/(bg.getWidth()-30), 1);
		} 
		else
		{
			bg.setScale(1, 1);
		}
		bg.onDraw(pCanvas);
		for(int i=0;i<size;i++)
		{
			// Digits are recentred on every draw, starting at (STANDARD_WIDTH - len) / 2 and 18 px
			// below the plate's top.
			list.get(i).setPosition((STANDARD_WIDTH-len)/2+i*20, bg.getY()+18);
			list.get(i).onDraw(pCanvas);
		}
	}
	
}
