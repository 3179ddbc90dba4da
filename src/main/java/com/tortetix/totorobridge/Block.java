/*
 * One platform segment made of a left cap, a middle piece stretched to a random width and a right
 * cap, all sprites chosen by mode and re-placed from the block's own position on every draw.
 * Construction bumps the shared GameScene.sBlockCounter, and that count shapes the random width
 * and decides which extras appear: an optional decoration sprite, an optional walker that paces
 * across the block on a looping modifier, and a muban sprite on every third count. The walker is
 * attached to the parent entity, so the owner must detach it when the block goes. setAlpha fades
 * all parts together.
 */
package com.tortetix.totorobridge;

import Engine.bitmap.BitmapManager;
import Engine.entity.IEntity;
import Engine.entity.layer.Layer;
import Engine.entity.modifier.Abstract.IEntityModifier;
import Engine.entity.modifier.Abstract.IModifier;
import Engine.entity.modifier.DelayModifier;
import Engine.entity.modifier.LoopEntityModifier;
import Engine.entity.modifier.SequenceEntityModifier;
import Engine.entity.sprite.AnimatedSprite;
import Engine.entity.sprite.Sprite;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Random;

public class Block extends Layer implements Constants {
	/**
	 * Seeded from the clock once, when the class is initialised; shared by all blocks for width,
	 * decoration and walker rolls.
	 */
	private static Random sRandom = new Random(System.currentTimeMillis());
	/**
	 * A block gets a muban when the counter, after this block's increment, is a multiple of this
	 * value; with 3, that happens at counts 3, 6, 9 and so on.
	 */
	public static int BETWEEN_BLOCK_MATH_RATE = 3;

	// ===========================================================
	// Fields
	// ===========================================================
	private Sprite lBitmap = null;
	private Sprite mBitmap = null;
	private Sprite rBitmap = null;
	/**
	 * Width of the stretched middle piece; the block's total width is both caps plus this.
	 */
	private float mMiddleWidth = 0f;
	private IEntity parent = null;
	private LoopEntityModifier mLoopEntityModifier = null;
	private Sprite muban = null;
	private int mode;

	private Sprite tree;
	private AnimatedSprite animate;

	// ===========================================================
	// Constructors
	// ===========================================================
	public Block(float pX, int mode, IEntity pParent) {
		super(pX, 0);
		parent = pParent;
		this.mode = mode;
		lBitmap = new Sprite(pX, 0, "qg_" + (mode + 1) + "1");
		mBitmap = new Sprite(pX, 0, "qg_" + (mode + 1) + "2");
		rBitmap = new Sprite(pX, 0, "qg_" + (mode + 1) + "3");
		// Places the block so its bottom meets STANDARD_HEIGHT, using the left cap's height.
		this.setPosition(pX, STANDARD_HEIGHT - this.lBitmap.getHeight());
		// Must run before makeTrees and makeAnimate: it sets the middle width that their fit
		// checks read through getWidth, and it increments the counter they test.
		makeWidthByRandom();

		tree = makeTrees();
		if (tree != null) {
			// Offsets the decoration by 8 px plus a random share of the spare width; for example,
			// width 200, tree width 40 and a roll of 50 give 8 + 112 * 0.5 = 64 px. doDraw
			// re-places it just after the left cap on every frame, so this position holds only
			// until the first draw.
			tree.setPosition(
					pX
							+
							8
							+
							(this.getWidth() - (tree.getWidth() * 2) - 8) * sRandom.nextInt(100) / 100f,
					0);
		}

		animate = makeAnimate();
		if (animate != null) {
			// Lifts the walker so its bottom overlaps the block top by 13 px, then starts frames 3
			// and 4 at 150 ms each.
			animate.setPosition(pX, getY() - animate.getHeight() + 13);
			animate.animate(new long[] { 150, 150 }, new int[] { 3, 4 }, -1);
		}

		System.out.println(" block GameScene.sBlockCounter:" + GameScene.sBlockCounter);

		// The counter already includes this block, because makeWidthByRandom incremented it.
		if (GameScene.sBlockCounter % BETWEEN_BLOCK_MATH_RATE == 0) {
			muban = new Sprite(0f, 0f, "AC_muban0");
		}
	}

	public Sprite getMuBan() {
		return muban;
	}

	public AnimatedSprite getAnimate() {
		return animate;
	}

	private AnimatedSprite makeAnimate() {
		BitmapManager manager = BitmapManager.getInstance();
		// No walker for counts below 2, on half of the rolls, or when the block width minus 38 px
		// of margin is not larger than the width of the DW_1 bitmap.
		if (GameScene.sBlockCounter < 2 || sRandom.nextInt(2) >= 1
				|| getWidth() - 8 - 30 <= manager.getBitmapByName("DW_1").getWidth()) {
			return null;
		}

		// Assigns the field directly, because the listener below reads animate whenever a
		// sub-modifier finishes.
		animate = new AnimatedSprite(0, 0, "DW_", 1, 6);
		float dx = getWidth() - animate.getWidth();
		// Duration grows with the travel distance at 0.04 per pixel; a 100 px span gives 4.0 for
		// each leg.
		float dur = 0.04f * dx;

		// Sequence: move dx forward, pause 0.1, move dx back, pause 0.1, wrapped in a loop
		// modifier given -1 as its count.
		mLoopEntityModifier =
				new LoopEntityModifier(
						-1,
						new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierFinished(final IModifier<IEntity> pModifier,
									final IEntity pItem) {
							}
						}, new SequenceEntityModifier.ISubSequenceShapeModifierListener() {

							@Override
							public void onSubSequenceFinished(
									final IModifier<IEntity> pModifier, final IEntity pItem,
									final int pIndex) {
								// Indices 1 and 3, counted from 0, are the two delays, so the
								// frames switch after each pause: frames 0 and 1 after the first,
								// frames 3 and 4 after the second.
								if (pIndex == 1) {
									animate.animate(new long[] { 150, 150 }, new int[] { 0, 1 },
											-1);
								} else if (pIndex == 3) {
									animate.animate(new long[] { 150, 150 }, new int[] { 3, 4 },
											-1);
								}

							}
						}, new MoveDXModifier(this, dur, 0, dx), new DelayModifier(0.1f),
								new MoveDXModifier(this, dur, dx, 0), new DelayModifier(0.1f)));
		animate.registerEntityModifier(mLoopEntityModifier);
		// Attached to the parent rather than to this block, so the parent draws it and must also
		// detach it.
		parent.attachChild(animate);

		return animate;
	}

	public IEntityModifier getAnimateAction() {
		return mLoopEntityModifier;
	}

	private Sprite makeTrees() {
		// Half of the blocks get no decoration.
		if (sRandom.nextInt(2) >= 1) {
			return null;
		}
		// WT_CJ is indexed by mode; a null or empty list gives no decoration.
		String[] list = WT_CJ[this.mode];
		if (list == null || list.length <= 0) {
			return null;
		}
		BitmapManager manager = BitmapManager.getInstance();
		// If the last name in the list does not fit within the block width less 16 px, no name is
		// tried.
		if (this.getWidth() - 16 <= manager.getBitmapByName(list[list.length - 1]).getWidth()) {
			return null;
		}
		// Tries the names in random order and keeps the first that fits; with three names and
		// order [2,0,1], name 2 is used if it fits, otherwise 0, otherwise 1.
		int[] temp = makeRandomList(list.length);
		for (int i : temp) {
			if (this.getWidth() - 16 > manager.getBitmapByName(list[i]).getWidth()) {
				return new Sprite(0f, 0f, list[i]);
			}
		}
		return null;
	}

	/**
	 * Builds a random permutation of 0..size-1 by drawing and removing one remaining index at a
	 * time; size 0 gives an empty array.
	 */
	public int[] makeRandomList(int size) {
		ArrayList<Integer> temp = new ArrayList<Integer>();

		for (int i = 0; i < size; i++) {
			temp.add(i);
		}
		int[] list = new int[size];
		for (int i = 0; i < size; i++) {
			int rIndex = sRandom.nextInt(temp.size());
			list[i] = temp.get(rIndex);
			temp.remove(rIndex);
		}
		return list;
	}

	public void setMiddleWidth(float pWidth) {
		mMiddleWidth = pWidth;
	}

	public float getWidth() {
		// With 20 px caps and a middle of 60, the block is 100 px wide.
		return lBitmap.getWidth() + rBitmap.getWidth() + mMiddleWidth;
	}

	@Override
	public void setAlpha(float pAlpha) {
		// Every piece gets the same alpha, including the optional ones, because doDraw or the
		// parent draws them, not this layer's children.
		super.setAlpha(pAlpha);
		lBitmap.setAlpha(pAlpha);
		mBitmap.setAlpha(pAlpha);
		rBitmap.setAlpha(pAlpha);
		if (tree != null) {
			tree.setAlpha(pAlpha);
		}
		if (animate != null) {
			animate.setAlpha(pAlpha);
		}
		if (muban != null) {
			muban.setAlpha(pAlpha);
		}
	}

	private void makeWidthByRandom() {
		// Incrementing here makes the counter count every constructed block.
		GameScene.sBlockCounter++;
		int[] list = new int[25];
		int rate = 20;
		// rate = min(20, counter + 9). At count 1, 10 of the 25 slots are based on MIN_BLOCK_WIDTH
		// and 15 fall in 44..87; from count 11 on, 20 slots use MIN_BLOCK_WIDTH.
		if (GameScene.sBlockCounter + 9 <= rate) {
			rate = GameScene.sBlockCounter + 9;
		}
		for (int i = 0; i < rate; i++) {
			// Each slot adds 44 times a roll of 0.00 to 0.99 to its base, truncated, so at most 43
			// px.
			list[i] = (int) (MIN_BLOCK_WIDTH + 44f * (sRandom.nextInt(100) / 100f));
		}
		for (int i = rate; i < 25; i++) {
			list[i] = (int) (44f + 44f * (sRandom.nextInt(100) / 100f));
		}
		// Picks one slot at random, then caps it at MAX_BLOCK_WIDTH.
		mMiddleWidth = list[sRandom.nextInt(25)];
		if (mMiddleWidth > MAX_BLOCK_WIDTH) {
			mMiddleWidth = MAX_BLOCK_WIDTH;
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	protected void doDraw(final Canvas pCanvas) {
		super.doDraw(pCanvas);
		// Decoration and muban are drawn first, so the caps and middle paint over their bottom 5
		// px, which sink into the block top.
		if (tree != null) {
			tree.setPosition(this.getX() + lBitmap.getWidth(), this.getY()
					- tree.getHeight() + 5);
			tree.onDraw(pCanvas);
		}
		if (muban != null) {
			// Centres the muban horizontally over the whole block.
			muban.setPosition(this.getX() + (this.getWidth() - muban.getWidth()) / 2,
					this.getY() - muban.getHeight() + 5);
			muban.onDraw(pCanvas);
		}
		lBitmap.setPosition(this.getX(), this.getY());
		lBitmap.onDraw(pCanvas);
		// The middle is stretched to mMiddleWidth, never below 0, and the right cap starts where
		// the middle ends.
		if (mMiddleWidth < 0f) {
			mBitmap.setWidth(0f);
		} else {
			mBitmap.setWidth(mMiddleWidth);
		}
		mBitmap.setPosition(this.getX() + lBitmap.getWidth(), this.getY());
		mBitmap.onDraw(pCanvas);
		rBitmap.setPosition(this.getX() + lBitmap.getWidth() + mMiddleWidth,
				this.getY());
		rBitmap.onDraw(pCanvas);
	}

	@Override
	protected void onManagedDraw(Canvas pCanvas) {
		super.onManagedDraw(pCanvas);
	}
}
