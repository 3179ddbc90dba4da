/*
 * Plays a flip-style animation on a two-tile sprite by alternating two scale modifiers around its
 * centre. The modifiers are built once and stay registered. The reducing one takes its first scale
 * pair from 1 to 0, and the magnifying one takes it from 0 to 1. When either finishes it hands
 * over to the other, counts one half and swaps the tile; after pLoopCount halves both pause,
 * setScaleX restores 1 and the IAnimationListener is told.
 */
package Engine.entity.sprite;

import Engine.entity.IEntity;
import Engine.entity.modifier.Abstract.IEntityModifier;
import Engine.entity.modifier.Abstract.IModifier;
import Engine.entity.modifier.ScaleAtModifier;
import Engine.entity.modifier.ease.EaseSineOut;

public class RotarySprite extends TiledSprite {
	
	private IAnimationListener animationListener;
    private ScaleAtModifier mMagnifyModifier;
    private ScaleAtModifier mReduceModifier;
    /**
     * Counts finished halves, not full cycles; shared by both modifiers and reset on completion
     * and on each restart.
     */
    private int mLoopCount = 0;

    public RotarySprite(float pX, float pY, float pTileWidth,float pTileHeight,int pFirstResID, int pSecondResID) {
        super(pX, pY, pTileWidth,pTileHeight,null,new int[]{pFirstResID, pSecondResID});
    }
    
    public RotarySprite(float pX, float pY, float pTileWidth,float pTileHeight,String pBitampStr,int pFirstID, int pSecondID) {
        super(pX, pY, pTileWidth,pTileHeight,pBitampStr,new int[]{pFirstID, pSecondID});
    }

    public RotarySprite animate(long pFrameDuration, boolean isFisrtIndex, final int pLoopCount, IAnimationListener pAnimationListener) {
        this.animationListener = pAnimationListener;
        // The modifiers, and the listeners that capture pLoopCount, are created only on the first
        // call. Later calls therefore keep that call's duration, loop count and centre, and
        // replace only animationListener. Duration is pFrameDuration / 1000, e.g. 300 gives 0.3.
        if (mReduceModifier == null) {
            mReduceModifier = new ScaleAtModifier(pFrameDuration / 1000f, 1f, 0f, 1f, 1f, getWidth() / 2f, getHeight() / 2f,
            	new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
				           mMagnifyModifier.setIgnoreUpdate(false);
				           mReduceModifier.setIgnoreUpdate(true);
				           mReduceModifier.reset();
				           mLoopCount++;
				           // E.g. pLoopCount 4 runs reduce, magnify, reduce, magnify, swapping the
				           // tile after the first three halves and stopping after the fourth; a
				           // value of 0 or less is never reached, so the halves keep alternating.
				           if (mLoopCount == pLoopCount) {
				               setScaleX(1f);
				               mLoopCount = 0;
				               mMagnifyModifier.setIgnoreUpdate(true);
				               mReduceModifier.setIgnoreUpdate(true);
				               if (animationListener != null) {
				                   animationListener.onAnimationEnd(RotarySprite.this);
				               }
				           } else if (getCurrentTileIndex() == 0) {
				               setCurrentTileIndex(1);
				           } else {
				               setCurrentTileIndex(0);
				           }
					}
				}, EaseSineOut.getInstance()
			);

            mReduceModifier.setIgnoreUpdate(true);
            // Stays registered after finishing so it can be reset and re-enabled; it stays paused
            // until the end of animate.
            mReduceModifier.setRemoveWhenFinished(false);

            registerEntityModifier(mReduceModifier);
        } else {
            // Restart path: pauses and rewinds this modifier and clears the shared counter.
            mReduceModifier.setIgnoreUpdate(true);
            mReduceModifier.reset();
            mLoopCount = 0;
        }


        if (mMagnifyModifier == null) {
            mMagnifyModifier = new ScaleAtModifier(pFrameDuration / 1000f, 0f, 1f, 1f, 1f, getWidth() / 2f, getHeight() / 2f,
                    new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				               mReduceModifier.setIgnoreUpdate(false);
				               mMagnifyModifier.setIgnoreUpdate(true);
				               mMagnifyModifier.reset();
				               mLoopCount++;
				               if (mLoopCount == pLoopCount) {
				                   setScaleX(1f);
				                   mLoopCount = 0;
				                   mMagnifyModifier.setIgnoreUpdate(true);
				                   mReduceModifier.setIgnoreUpdate(true);
				                   if (animationListener != null) {
				                       animationListener.onAnimationEnd(RotarySprite.this);
				                   }
				               } else if (getCurrentTileIndex() == 0) {
				                   setCurrentTileIndex(1);
				               } else {
				                   setCurrentTileIndex(0);
				               }
						}
					}, EaseSineOut.getInstance()
            );
            mMagnifyModifier.setIgnoreUpdate(true);
            mMagnifyModifier.setRemoveWhenFinished(false);

            registerEntityModifier(mMagnifyModifier);

        } else {
            mMagnifyModifier.setIgnoreUpdate(true);
            mMagnifyModifier.reset();
            mLoopCount = 0;
        }

        // Only the reducing half is enabled, so each run starts by shrinking.
        mReduceModifier.setIgnoreUpdate(false);

        if (isFisrtIndex) {
            setCurrentTileIndex(0);
        } else {
            setCurrentTileIndex(1);
        }

        return this;
    }
    
    public static interface IAnimationListener {
        public void onAnimationEnd(RotarySprite sprite);
    }
}
