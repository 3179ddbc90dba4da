/*
 * Main play scene that runs each round of growing a stick, checking it against the next block, and
 * either walking the role across or dropping it. The constructor resets the shared static
 * counters, builds the layers and starts an intro that turns on touch handling only when it ends.
 * Touches grow the newest stick; when the stick reports back through onAnimatedFinish, the scene
 * compares its width with the target block's edges. On success the role walks and blockManager
 * scrolls the world through onMoveBegin, onMoving and onMoveEnd, which may show a math question
 * before nextGame clears the isRunning and isGrowing flags. On failure a chain of timed modifiers
 * ends in the FaildScene overlay.
 */
package com.tortetix.totorobridge;

import Engine.Handler.IUpdateHandler;
import Engine.Handler.collision.CollisionHandler;
import Engine.Handler.collision.ICollisionCallback;
import Engine.Touch.controller.TouchEvent;
import Engine.entity.IEntity;
import Engine.entity.layer.Layer;
import Engine.entity.modifier.Abstract.IEntityModifier;
import Engine.entity.modifier.Abstract.IModifier;
import Engine.entity.modifier.DelayModifier;
import Engine.entity.modifier.FadeOutModifier;
import Engine.entity.modifier.MoveXModifier;
import Engine.entity.modifier.MoveYModifier;
import Engine.entity.modifier.ParallelEntityModifier;
import Engine.entity.modifier.ScaleAtModifier;
import Engine.entity.modifier.ScaleModifier;
import Engine.entity.modifier.SequenceEntityModifier;
import Engine.entity.modifier.ease.EaseBackOut;
import Engine.entity.modifier.ease.EaseQuadIn;
import Engine.entity.modifier.ease.EaseQuadOut;
import Engine.entity.modifier.ease.EaseSineInOut;
import Engine.entity.scene.Scene;
import Engine.entity.shape.IShape;
import Engine.entity.sprite.AnimatedSprite;
import Engine.entity.sprite.ButtonSprite;
import Engine.entity.sprite.Sprite;

import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class GameScene extends Scene implements Constants,
		Scene.IOnSceneTouchListener, BlockManager.IMoveCallback, Stick.IStickCallback,
		MathScene.OnMathEvent
{

	private RepeatBackground bg;
	private RepeatForeground fg;
	/**
	 * Chosen by the caller; picks the "bg" and "fg" resources by suffix and is passed to
	 * BlockManager.
	 */
	int curBgMode = 0;
	private BlockManager blockManager = null;
	/** 是否正在进行游戏 */
	private boolean isRunning = false;
	/** 是否正在增长 */
	private boolean isGrowing = false;
	/** 棍子集合 */
	private List<Stick> mStickList = null;
	private Layer mStickLayer = null;
	private AnimatedSprite role;
	private Tips mTips = null;

	/**
	 * Static, so shared by every GameScene; resetCounter runs in each constructor to start them
	 * over.
	 */
	public static int sStickCounter = 0;
	public static int sBlockCounter = 0;
	public static int sStickLen = MIN_STICK_STEP;

	private Sprite mFailedSprite = null;

	private ScoreBroad mScoreBroad = null;
	private MathScene mathScene = null;
	
	private OnlineParams mOnlineParams;

	public GameScene(OnlineParams onparams, int random, ButtonSprite.OnClickListener
	onClickListener)
	{

		mOnlineParams=onparams;
		resetCounter();
		curBgMode = random;

		this.onClickListener = onClickListener;
		initView();
	}

	public void resetCounter()
	{
		sStickCounter = 0;
		sBlockCounter = 0;
		sStickLen = MIN_STICK_STEP;
	}

	private ButtonSprite.OnClickListener onClickListener;

	// 初始化背景
	private void initView()
	{
		mStickList = new ArrayList<Stick>();

		bg = new RepeatBackground(0, 0, "bg" + curBgMode);
		attachChild(bg);
		fg = new RepeatForeground(0, 78, "fg" + curBgMode);
		attachChild(fg);

		blockManager = new BlockManager(curBgMode, this);
		blockManager.setIgnoreUpdate(false);
		attachChild(blockManager);

		mStickLayer = new Layer();
		attachChild(mStickLayer);

		// Starts off screen at x -40; readyGo walks it in to x 69.
		role = new AnimatedSprite(-40, 191, "role_", 1, 8);
		attachChild(role);
		// Idle loop of frames 7 and 6; the same loop is restored whenever the role stops walking.
		role.animate(new long[] { 200, 300, 200, 500 }, new int[] { 7, 6, 7, 6
		}, -1, null);
		mTips = new Tips(385.92f, 135);
		attachChild(mTips);

		mScoreBroad = new ScoreBroad();
		attachChild(mScoreBroad);

		mFailedSprite = new Sprite(0, 0, "failed0");
		mFailedSprite.setVisible(false);
		attachChild(mFailedSprite);

		setOnAreaTouchEnable(true);

		mathScene = new MathScene(this, 100, 100, this);
		attachChild(mathScene);
		mathScene.setVisible(false);
		mathScene.setIgnoreUpdate(true);

		readyGo();
	}

	/**
	 * Walks the role in over 1 s with walking frames 3 and 4, then runs the ready sprite sequence:
	 * delay 1 s, scale 2 to 1 over 0.4 s, delay 0.2 s, scale again over 0.4 s. Touch input is only
	 * attached when the whole 2.0 s sequence finishes, so early taps are ignored.
	 */
	private void readyGo()
	{
		role.animate(new long[] { 200, 200 }, new int[] { 3, 4 }, -1, null);
		MoveXModifier mx = new MoveXModifier(1, role.getX(), 69,
				new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem)
					{
						role.animate(new long[] { 200, 300, 200, 500 },
								new int[] { 7, 6, 7, 6 }, -1, null);
					}
				}, EaseSineInOut.getInstance());
		role.registerEntityModifier(mx);

		final AnimatedSprite readySprite = new AnimatedSprite(230, 113, 122,
				50, "zhunbei", 0, 2);
		attachChild(readySprite);
		readySprite.setVisible(false);

		SequenceEntityModifier m = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem)
					{
						System.out.println("onModifierFinished");
						readySprite.setVisible(false);
						readySprite.setIgnoreUpdate(true);
						mTips.setIgnoreUpdate(false);
						mTips.updateClickTime(0);
						setOnSceneTouchListener(GameScene.this);
					}
				}, new SequenceEntityModifier.ISubSequenceShapeModifierListener()
				{
					@Override
					public void onSubSequenceFinished(
							IModifier<IEntity> pModifier, IEntity pItem,
							int pIndex)
					{
						System.out.println("pIndex:" + pIndex
								+ " onSubSequenceFinished");
						// The sprite shows once the first delay (sub-step 0) ends; after the second
						// delay (sub-step 2) it shows its second tile.
						switch (pIndex)
						{
						case 0:
							SoundPlayer.getInstance().playSound(SOUND_READY_GO);
							readySprite.setVisible(true);
							break;

						case 2:
							readySprite.setCurrentTileIndex(1);
							break;
						}
					}
				}, new DelayModifier(1), new ScaleModifier(0.4f, 2, 1,
						EaseQuadOut.getInstance()), new DelayModifier(0.2f),
				new ScaleModifier(0.4f, 2, 1, EaseQuadOut.getInstance()));
		readySprite.registerEntityModifier(m);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent)
	{
		// isGrowing allows one new stick per round; it is cleared only in nextGame, so later
		// presses in the same round call beginGrow on the same last stick.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (!isGrowing)
			{
				isGrowing = true;
				newStick(this);

			}
			if (mStickList.size() > 0)
				mStickList.get(mStickList.size() - 1).beginGrow();
			mTips.updateClickTime();
		}
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
		{
			if (mStickList.size() > 0)
				mStickList.get(mStickList.size() - 1).growing();

		}
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP
				|| pSceneTouchEvent.getAction() == MotionEvent.ACTION_CANCEL
				|| pSceneTouchEvent.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			if (mStickList.size() > 0)
				mStickList.get(mStickList.size() - 1).stopGrow();
		}
		// Every touch is reported as handled.
		return true;
	}

	/**
	 * Adds a hidden stick to the stick layer and the list. If the next block has an animated
	 * sprite, the stick also gets a collision handler for it. On the first hit, the handler turns
	 * off further collisions and stops the block's own animation. It then shows tile 2 when the
	 * sprite was on tile 0 or 1, and tile 5 otherwise, and awards 1 point. Last, it throws the
	 * sprite 60 px right over 0.6 s while it rises 10 px and falls to STANDARD_HEIGHT, then hides
	 * it.
	 */
	private void newStick(Stick.IStickCallback mCallback)
	{
		final Stick mStick = new Stick(mCallback);
		mStick.setVisible(false);
		mStickLayer.attachChild(mStick);

		mStickList.add(mStick);
		Block nextBlock = this.blockManager.findBlock();
		if (nextBlock != null)
		{
			AnimatedSprite animate = nextBlock.getAnimate();
			if (animate != null)
			{
				final Block fBlock = nextBlock;
				CollisionHandler collisionHandler = new CollisionHandler(
						new ICollisionCallback()
						{
							@Override
							public boolean onCollision(IUpdateHandler handler,
									final IShape pCheckShape,
									final IShape pTargetShape)
							{
								mStick.setCollisionEnabled(false);
								AnimatedSprite animate = (AnimatedSprite) pTargetShape;
								animate.unregisterEntityModifier(fBlock
										.getAnimateAction());
								if (animate.getCurrentTileIndex() < 2)
								{
									animate.animate(new long[] { 1000 },
											new int[] { 2 }, -1, null);
								}
								else
								{
									animate.animate(new long[] { 100 },
											new int[] { 5 }, -1, null);
								}

								SoundPlayer.getInstance().playSound(SOUND_SCORE);
								mScoreBroad.addScore(1);

								animate.registerEntityModifier(new ParallelEntityModifier(
										new IEntityModifier.IEntityModifierListener()
										{
											@Override
											public void onModifierFinished(
													IModifier<IEntity> pModifier,
													IEntity pItem)
											{
												pItem.setIgnoreUpdate(true);
												pItem.setVisible(false);
											}
										}, new MoveXModifier(0.6f, animate
												.getX(), animate.getX() + 60),
										new SequenceEntityModifier(
												new MoveYModifier(0.2f, animate
														.getY(),
														animate.getY() - 10,
														EaseQuadOut
																.getInstance()),
												new MoveYModifier(
														0.4f,
														animate.getY() - 10,
														STANDARD_HEIGHT, EaseQuadIn
																.getInstance()))));

								return false;
							}
						}, mStick, animate);
				mStick.registerUpdateHandler(collisionHandler);
			}
		}

	}

	/**
	 * Walk time scales with distance at 0.003 s per pixel, e.g. 200 px takes 0.6 s. On arrival,
	 * control passes to blockManager, which was given this scene as its move callback.
	 */
	public synchronized void beginRunning(float widthDis)
	{
		role.animate(new long[] { 200, 200 }, new int[] { 3, 4 }, -1,
				null);

		float duration = widthDis * 0.003f;
		MoveXModifier mx = new MoveXModifier(duration, role.getX(),
				role.getX() + widthDis, new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem)
					{
						blockManager.beginMove();
						role.animate(new long[] { 200, 300, 200, 500 },
								new int[] { 7, 6, 7, 6 }, -1, null);
					}
				}, EaseSineInOut.getInstance());
		role.registerEntityModifier(mx);
	}

	/**
	 * Walks the role widthDis pixels at the same speed, then puts the last stick down and plays
	 * frames 0,1,0,1,2 once. The role then drops to STANDARD_HEIGHT in 0.15 s, and the failed
	 * sprite appears and scales in from 0.8 over 0.5 s. After 1 s the dead sound plays, and after
	 * another 0.5 s the sprite hides and loadFaild runs.
	 */
	public synchronized void runningFailed(float widthDis)
	{
		role.animate(new long[] { 200, 200 }, new int[] { 3, 4 }, -1,
						null);

		float duration = widthDis * 0.003f;
		MoveXModifier mx = new MoveXModifier(duration, role.getX(),
				role.getX() + widthDis, new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem)
					{
						if (mStickList.size() > 0)
						{
							Stick cStick = mStickList.get(mStickList.size() - 1);
							cStick.putDown();
						}

						role.animate(new long[] { 150, 150, 150, 150, 10 },
								new int[] { 0, 1, 0, 1, 2 }, 0,
								new AnimatedSprite.IAnimationListener()
								{
									@Override
									public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
									{
										role.registerEntityModifier(new MoveYModifier(
												0.15f, role.getY(), STANDARD_HEIGHT,
												new IEntityModifier.IEntityModifierListener()
												{
													@Override
													public void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem)
													{
														SoundPlayer.getInstance()
																.playSound(
																		SOUND_FALL_2);
														// Placed at the role's x and y 170 (190 - 20).
														mFailedSprite
																.setPosition(
																		role.getX(),
																		190 - 20);
														mFailedSprite
																.setVisible(true);

														mFailedSprite
																.registerEntityModifier(new SequenceEntityModifier(
																		new ScaleAtModifier(
																				0.5f,
																				0.8f,
																				1,
																				getScaleCenterX() - 20,
																				getScaleCenterY() + 20,
																				EaseBackOut
																						.getInstance())));

														role.registerEntityModifier(new DelayModifier(
																1,
																new IEntityModifier.IEntityModifierListener()
																{
																	@Override
																	public void onModifierFinished(
																			IModifier<IEntity> pModifier,
																			IEntity pItem)
																	{
																		SoundPlayer
																				.getInstance()
																				.playSound(
																						SOUND_DEAD);
																		role.registerEntityModifier(new DelayModifier(
																				0.5f,
																				new IEntityModifier.IEntityModifierListener()
																				{
																					@Override
																					public void onModifierFinished(
																							IModifier<IEntity> pModifier,
																							IEntity pItem)
																					{
																						mFailedSprite
																								.setVisible(false);
																						loadFaild();
																					}
																				}));
																	}
																}));
													}
												}));

									}
								});

					}
				}, EaseSineInOut.getInstance());
		role.registerEntityModifier(mx);
	}

	/**
	 * Stops the tips and the scene touch listener so taps no longer grow sticks; the overlay
	 * registers its own retry button as a touch area.
	 */
	private void loadFaild()
	{
		mTips.setIgnoreUpdate(true);
		setOnSceneTouchListener(null);
		this.attachChild(new FaildScene(mScoreBroad.getScore(), this,
				onClickListener));
	}

	/**
	 * Lets background and foreground scroll while blocks move, and adds score through the
	 * no-argument addScore.
	 */
	@Override
	public void onMoveBegin()
	{
		fg.setIgnoreUpdate(false);
		bg.setIgnoreUpdate(false);
		mScoreBroad.addScore();
		SoundPlayer.getInstance().playSound(SOUND_SCORE);
		System.out.println("onMoveBegin");
	}
	
	/**
	 * MathScene callback: hides and freezes the question, ends the round and adds 1 point;
	 * onClickWrong does the same but subtracts 1.
	 */
	public void onClickRight(){
		mathScene.setVisible(false);
		mathScene.setIgnoreUpdate(true);
		nextGame();
		SoundPlayer.getInstance().playSound(SOUND_SCORE);
		mScoreBroad.addScore(1);
	}
	public void onClickWrong(){
		mathScene.setVisible(false);
		mathScene.setIgnoreUpdate(true);
		nextGame();
		SoundPlayer.getInstance().playSound(SOUND_WRONG);
		mScoreBroad.subScore(1);
	}

	/**
	 * Decides whether to ask a math question. When "need_question" is "0", a question is shown
	 * only if "need_question_with_name" is non-empty and appears, ignoring case, in
	 * Build.MANUFACTURER; e.g. "abc" matches "XABCY". Any other value always allows a question. A
	 * question is shown only when the current block's getMuBan is non-null; every other path goes
	 * straight to nextGame. If getValue returns null, equals throws and the catch also calls
	 * nextGame.
	 */
	@Override
	public void onMoveEnd()
	{
		try{
			if(mOnlineParams.getValue("need_question").equals("0")){
				String mk=mOnlineParams.getValue("need_question_with_name");
				if(TextUtils.isEmpty(mk)){
					nextGame();
				}else{
					if(Build.MANUFACTURER.toUpperCase().contains(mk.toUpperCase())){
						Block block=blockManager.findCurBlock();
						if(block!=null){
							if(block.getMuBan()!=null){
								mathScene.resetMath();
								mathScene.setVisible(true);
								mathScene.setIgnoreUpdate(false);
							}else{
								nextGame();
							}
						}else{
							nextGame();
						}
					}else{
						nextGame();
					}
				}
			}else{
				Block block=blockManager.findCurBlock();
				if(block!=null){
					if(block.getMuBan()!=null){
						mathScene.resetMath();
						mathScene.setVisible(true);
						mathScene.setIgnoreUpdate(false);
					}else{
						nextGame();
					}
				}else{
					nextGame();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			nextGame();
		}
	}

	/**
	 * Freezes the scrolling layers and clears both flags, so the next press creates a new stick
	 * and the next stick report is evaluated. The last stick fades out over 1 s and is then
	 * hidden; faded sticks stay in mStickList, so onMoving keeps shifting them.
	 */
	private void nextGame(){
		fg.setIgnoreUpdate(true);
		bg.setIgnoreUpdate(true);

		System.out.println("onMoveEnd");
		isRunning = false;
		isGrowing = false;
		if (mStickList.size() > 0)
		{
			mStickList.get(mStickList.size() - 1).setState(Stick.State.normal);
			mStickList
					.get(mStickList.size() - 1)
					.registerEntityModifier(
							new FadeOutModifier(1,
									new IEntityModifier.IEntityModifierListener()
									{
										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem)
										{
											pItem.setIgnoreUpdate(true);
											pItem.setVisible(false);
										}
									}));

		}
	}
	
	/**
	 * Shifts the role and every stick left by the same step the blocks move, keeping them in place
	 * relative to the blocks.
	 */
	@Override
	public void onMoving(float step)
	{
		role.setPosition(role.getX() - step, role.getY());

		for (Stick mStick : mStickList)
		{
			mStick.setPosition(mStick.getX() - step, mStick.getY());
		}
	}

	@Override
	public void onAnimatedFinish(float userClickStickWidth)
	{
		synchronized (this)
		{
			// Only the first report per round is judged; isRunning stays set until nextGame.
			if (isRunning)
				return;

			final float roledis = blockManager.getRunningDistance(role.getX(),
					role.getWidth());
			System.out.println("角色要移动距离:" + roledis);

			final float blockLDis = blockManager.getDstBlockLeft() - 131;
			System.out.println("第二个踏板的L:" + blockLDis);
			final float blockRDis = blockManager.getDstBlockRight() - 131;
			System.out.println("第二个踏板的R:" + blockRDis);
			System.out.println("棍子的宽度:" + userClickStickWidth);

			// Both sides are cut to int and the bounds are inclusive. E.g. with block edges 250
			// and 300 the range is 119 to 169: a width of 150 walks the role, while 100 calls
			// runningFailed(125).
			if ((int) userClickStickWidth >= (int) blockLDis
					&& (int) userClickStickWidth <= (int) blockRDis)
			{
				// 在这个内部
				beginRunning(roledis);
				isRunning = true;
			}
			else
			{
				// 在外部
				runningFailed(userClickStickWidth + 25);
				isRunning = true;
			}
		}
	}
}
