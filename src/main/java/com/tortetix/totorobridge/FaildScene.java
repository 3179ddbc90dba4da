/*
 * Game-over overlay that shows the round's score and the best score kept by DataManager under
 * "max_score". The constructor first runs updateScore, which stores the score as the new best when
 * it is higher and sets needShow, and only then runs init. That order means the best-score text
 * already shows the updated value. Only the retry button is attached as a child and registered as
 * a touch area on the given scene; the other sprites and texts are drawn by hand in doDraw over a
 * translucent dark rectangle.
 */
package com.tortetix.totorobridge;

import Engine.entity.layer.Layer;
import Engine.entity.modifier.LoopEntityModifier;
import Engine.entity.modifier.ScaleModifier;
import Engine.entity.modifier.SequenceEntityModifier;
import Engine.entity.scene.Scene;
import Engine.entity.sprite.ButtonSprite;
import Engine.entity.sprite.Sprite;
import Engine.entity.text.Text;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FaildScene extends Layer implements Constants
{

	private Paint paint;
	private ButtonSprite againBtn = null;// 再玩一次的按钮
	private int mScore = 0;
	private boolean needShow = false;

	public FaildScene(int score, Scene mScene,
			ButtonSprite.OnClickListener mCliListener)
	{
		paint = new Paint();
		// ARGB color: alpha 0x66 over black gives a see-through dimming layer.
		paint.setColor(0x66000000);
		mScore = score;
		updateScore();
		init(mScene, mCliListener);
	}

	Sprite mBg = null;
	Sprite fsSprite = null;
	Text srcore = null;
	Sprite agSprite = null;
	Text maxSc = null;
	Sprite max = null;

	private void init(Scene mScene, ButtonSprite.OnClickListener mCliListener)
	{

		// 结束游戏画面
		this.againBtn = new ButtonSprite(
				244.5f, 180, "anniu", new int[] { 0, 1, 0 },
				mCliListener);
		this.againBtn.setTouchEnabled(true);
		mScene.registerTouchArea(this.againBtn);
		
		mBg=new Sprite(155.5f,10, "jishuban_0");
		fsSprite=new Sprite(265.5f,35,"fenshu0");
		String sc = String.valueOf(mScore);
		srcore = new Text(0, 60, sc, 20);
		// Centers horizontally on the design width, e.g. a text 40 px wide lands at x 268.
		srcore.setPosition((STANDARD_WIDTH - srcore.getWidth()) / 2,
				srcore.getY());
		srcore.setColor(0x22, 0x22, 0x22);
		
		
		agSprite=new Sprite(265.5f,95,"zuigao0");
		String maxS = String.valueOf(getMaxScore());
		maxSc = new Text(0, 120, maxS, 20);
		maxSc.setPosition((STANDARD_WIDTH - maxSc.getWidth()) / 2,
				maxSc.getY());
		maxSc.setColor(0x22, 0x22, 0x22);
		max=new Sprite(278f,80,"xinjilu0");

		attachChild(againBtn);
		againBtn.registerEntityModifier(new LoopEntityModifier(-1,
				new SequenceEntityModifier(new ScaleModifier(0.3f, 0.95f, 1f),
						new ScaleModifier(0.3f, 1f, 0.95f))));

	}

	public int getMaxScore()
	{
		return DataManager.getInstance().getValue(MAX_SCORE, 0);
	}

	private static final String MAX_SCORE = "max_score";

	public void updateScore()
	{
		int m_s = DataManager.getInstance().getValue(MAX_SCORE, 0);
		if (mScore > m_s)
		{
			needShow = true;
			DataManager.getInstance().setValue(MAX_SCORE, mScore);
		}
	}

	@Override
	protected void doDraw(Canvas mCanvas)
	{
		super.doDraw(mCanvas);
		// Canvas.drawRect takes right and bottom as absolute coordinates, so the cover spans from
		// the layer's position to the full design size.
		mCanvas.drawRect(getX(), getY(), STANDARD_WIDTH, STANDARD_HEIGHT, paint);
		mBg.onDraw(mCanvas);
		fsSprite.onDraw(mCanvas);
		srcore.onDraw(mCanvas);
		agSprite.onDraw(mCanvas);
		maxSc.onDraw(mCanvas);
		if(needShow){
		max.onDraw(mCanvas);
		}
	}
}
