/*
 * Scrolling row of platform blocks, kept at ten entries. On each draw, blocks that reach x -133
 * are dropped and new ones are appended on the right with random gaps. beginMove picks the block
 * after the one spanning x 121 and schedules a leftward scroll. A repeating 0.01 s timer performs
 * that scroll at 8 px per tick, reports its start, each step and its end through IMoveCallback,
 * and then fades the blocks ahead. Timer, draw and list changes all lock this object, so shifting,
 * appending and removal do not interleave.
 */
package com.tortetix.totorobridge;

import Engine.Handler.timer.ITimerCallback;
import Engine.Handler.timer.TimerHandler;
import Engine.entity.layer.Layer;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BlockManager extends Layer implements Constants, ITimerCallback {

	// ===========================================================
	// Constants
	// ===========================================================
	private static Random sRandom = new Random(System.currentTimeMillis());

	/**
	 * The gap between neighbours is 10 + 220 * r for a roll r of 0.00 to 0.99, so 10 to 227.8 px.
	 */
	private static final int MAX_BETWEEN_BLOCK = 230;
	private static final int MIN_BETWEEN_BLOCK = 10;
	/**
	 * A block whose x is at or below this value is dropped.
	 */
	private static final int MIN_BLOCK_X = -133;
	private static final int KEEP_ALIVE_BLOCK = 10;

	// ===========================================================
	// Fields
	// ===========================================================
	private List<Block> mBlockList = null;
	private int mMode = 0;
	/**
	 * Blocks a second beginMove while a scroll is running; it is set back when the scroll ends.
	 */
	private boolean mEnabledBeginMove = true;
	/**
	 * Pixels still to scroll. Each tick subtracts a full 8, so a scroll can go up to 7 px past its
	 * target.
	 */
	private int mMoveTotal = 0;
	private IMoveCallback mMoveCallback = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BlockManager(int mode, IMoveCallback pMoveCallback) {
		mBlockList = new ArrayList<Block>();
		mMode = mode;
		mMoveCallback = pMoveCallback;
		// Fill the list first, then set the fade, and only then start the timer.
		refreshBlock(mMode);
		changeBlock();
		init();
	}

	private void init() {
		this.registerUpdateHandler(new TimerHandler(0.01f, true, this));
		this.setIgnoreUpdate(true);
	}

	public float getRunningDistance(float pX, float pWidth) {
		Block block = findBlock();
		if (block != null) {
			// Distance for something at pX with width pWidth until its right edge meets the target
			// block's right edge; a block at 300 with width 100, pX 100 and pWidth 20 gives 300 -
			// 100 + 80 = 280.
			return block.getX() - pX + (block.getWidth() - pWidth);
		}
		return 0;
	}

	public float getDstBlockLeft() {
		Block block = findBlock();
		if (block != null) {
			return block.getX() + 4;
		}
		// All three target queries return 0 when there is no target block.
		return 0;
	}

	public float getDstBlockRight() {
		Block block = this.findBlock();
		if (block != null) {
			return block.getX() + block.getWidth();
		}
		return 0;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		float step = 0;
		synchronized (this) {
			if (mMoveTotal > 0) {
				// Each tick moves every block 8 px left and reports 8 to the callback, even when
				// fewer pixels remain.
				step = 8;
				for (Block elem : mBlockList) {
					float dx = elem.getX() - step;
					elem.setPosition(dx, elem.getY());
				}
				mMoveCallback.onMoving(step);
				mMoveTotal -= step;
				// On completion, clear the remainder, re-enable beginMove, notify onMoveEnd and
				// redo the fade for the new position.
				if (mMoveTotal <= 0) {
					System.out.println("onTimePassed");
					mMoveTotal = 0;
					mEnabledBeginMove = true;
					mMoveCallback.onMoveEnd();
					changeBlock();
				}
			}
		}
	}

	private void changeBlock() {
		// Blocks up to one past the current block stay opaque; the next ones get 0.6 and 0.4, then
		// 0.2 for all the rest.
		int index = findBlockIndex();
		int size = mBlockList.size();

		float alpha = 0.6f;
		for (int i = 0; i < index + 2; i++) {
			mBlockList.get(i).setAlpha(1f);
		}
		for (int i = index + 2; i < size; i++) {
			mBlockList.get(i).setAlpha(alpha);
			alpha -= 0.2f;
			if (alpha < 0.2f) {
				alpha = 0.2f;
			}
		}
	}

	@Override
	protected synchronized void doDraw(Canvas pCanvas) {
		// Drops and tops up blocks before every draw, so ten blocks are drawn each frame.
		refreshBlock(mMode);
		for (Block elem : mBlockList) {
			elem.onDraw(pCanvas);
		}
		super.doDraw(pCanvas);
	}

	public void beginMove() {
		synchronized (this) {
			Block block = this.findBlock();
			if (mEnabledBeginMove && block != null) {
				System.out.println("beginMove");
				// Aims to put the next block's right edge at x 147. A block at 400 with width 100
				// gives dstX 47 and 353 px to scroll, which takes 45 ticks of 8 px (360 px).
				float dstX = 147f - block.getWidth();
				int moveX = (int) (block.getX() - dstX);
				// The amount is added to any remainder, and a total of zero or less starts no
				// scroll.
				mMoveTotal += moveX;
				System.out.println("mMoveTotal:" + mMoveTotal + "block.getX()：" +  block.getX() + "block.getWidth() :" + block.getWidth() );

				if (mMoveTotal > 0) {
					mEnabledBeginMove = false;
					mMoveCallback.onMoveBegin();
				}
			}
		}
	}

	/**
	 * Returns the block after the one whose span strictly contains x 121, or null when no block
	 * contains it or that block is last.
	 */
	public Block findBlock() {
		Block ret = null;
		for (int i = 0; i < mBlockList.size(); i++) {
			Block elem = mBlockList.get(i);
			if (elem.getX() < 121f
					&& elem.getX() + elem.getWidth() > 121f) {
				if (mBlockList.size() > i + 1) {
					ret = mBlockList.get(i + 1);
				}
				break;
			}
		}
		return ret;
	}

	/**
	 * Same search as findBlock, but returns the containing block itself.
	 */
	public Block findCurBlock() {
		Block ret = null;
		for (int i = 0; i < mBlockList.size(); i++) {
			Block elem = mBlockList.get(i);
			if (elem.getX() < 121f
					&& elem.getX() + elem.getWidth() > 121f) {
				ret = mBlockList.get(i);
				break;
			}
		}
		return ret;
	}

	/**
	 * Index of the block containing x 121, or the list size when no block does.
	 */
	private int findBlockIndex() {
		int ret = 0;
		for (int i = 0; i < mBlockList.size(); i++) {
			Block elem = mBlockList.get(i);
			if (elem.getX() < 121f
					&& elem.getX() + elem.getWidth() > 121f) {
				ret = i;
				return ret;
			}
		}
		ret = mBlockList.size();
		return ret;
	}

	public synchronized void refreshBlock(int mode) {
		removeBlock();
		int size = mBlockList.size();
		// size is read once, so the loop adds just enough to reach ten; with 7 left it adds 3 new
		// blocks.
		for (int i = 0; i < KEEP_ALIVE_BLOCK - size; i++) {
			Block block = makeBlock(mode);
			mBlockList.add(block);
		}
	}

	private synchronized Block makeBlock(int mode) {
		float randomBetween = MIN_BETWEEN_BLOCK + (sRandom.nextInt(100) / 100f)
				* (MAX_BETWEEN_BLOCK - MIN_BETWEEN_BLOCK);
		Block block = null;
		float fBlock_X = 0f;
		// Each new block starts at the last block's right edge plus the gap; the first block sits
		// at x 0 with the widest middle.
		if (mBlockList.size() > 0) {
			fBlock_X = mBlockList.get(mBlockList.size() - 1).getX()
					+ mBlockList.get(mBlockList.size() - 1).getWidth()
					+ randomBetween;
			block = new Block(fBlock_X, mode, this);
		} else {
			block = new Block(fBlock_X, mode, this);
			block.setMiddleWidth(MAX_BLOCK_WIDTH);
		}
		return block;
	}

	public synchronized void removeBlock() {
		// Blocks are collected first and removed afterwards, because removing from an ArrayList
		// inside a for-each over it throws ConcurrentModificationException.
		List<Block> remove = new ArrayList<Block>();
		for (Block elem : mBlockList) {
			if (elem.getX() <= MIN_BLOCK_X) {
				remove.add(elem);
				// The walker is a child of this layer, not of the block, so it leaves with it.
				if (elem.getAnimate() != null) {
					detachChild(elem.getAnimate());
				}
			}
		}
		mBlockList.removeAll(remove);
	}

	/**
	 * onMoveBegin fires when a scroll starts, onMoving(8) on every tick, and onMoveEnd once the
	 * scroll completes; all three are called while this object's lock is held.
	 */
	public interface IMoveCallback {
		void onMoveBegin();

		void onMoving(float pStep);

		void onMoveEnd();
	}
}
