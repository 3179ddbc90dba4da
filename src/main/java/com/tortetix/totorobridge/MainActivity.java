/*
 * Hosts the game on a BaseGameActivity: the engine hooks build a landscape engine, set asset
 * paths, start the looping music and create the first GameScene with a random index from 0 to 6.
 * onCreate sets up the AppConnect ad SDK and an OnlineParams store, then shows a top banner when
 * the ad_visable value is "1" or "2". When MobclickAgent delivers fresh online config,
 * onDataReceived saves the five keys into OnlineParams and reapplies them. The restart button, the
 * back key and the lifecycle callbacks route to the scene, the quit popup and MusicPlayer.
 */
package com.tortetix.totorobridge;

import Engine.audio.music.MusicFactory;
import Engine.audio.sound.SoundFactory;
import Engine.bitmap.BitmapManager;
import Engine.engine.Engine_2;
import Engine.engine.Options.EngineOptions;
import Engine.engine.Options.FillResolutionPolicy;
import Engine.entity.scene.Scene;
import Engine.entity.sprite.ButtonSprite;
import Engine.entity.util.FPSLogger;
import Engine.ui.activity.BaseGameActivity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.waps.AppConnect;
import cn.waps.AppListener;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.Random;

import org.json.JSONObject;

public class MainActivity extends BaseGameActivity implements Constants, ButtonSprite.OnClickListener, UmengOnlineConfigureListener{
	/**
	 * Seeded once with the launch time and shared by onLoadScene and onClick, so every new
	 * GameScene gets an index from 0 to 6.
	 */
	private static Random sRandom = new Random(System.currentTimeMillis());
    // ===========================================================
    // Fields
    // ===========================================================
    private OnlineParams mOnlineParams;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

	@Override
	public Engine_2 onLoadEngine() {
		// Landscape layout, a 40 MB (40 * 1024 * 1024 bytes) bitmap budget, music and sound on,
		// and a STANDARD_WIDTH by STANDARD_HEIGHT frame that the scene code draws against.
		EngineOptions options = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE,
				new FillResolutionPolicy());
		options.setNeedsBitmap(true, 40 * 1024 * 1024).setNeedsMusic(true)
				.setNeedsSound(true);
		options.setStandardFrame(STANDARD_WIDTH, STANDARD_HEIGHT);
		return new Engine_2(options);
	}

	@Override
	public void onLoadResources() {
		// The base paths are set before SoundPlayer.init and MusicPlayer.create run in this
		// method, so the files those two load resolve under gfx/ and mfx/.
		BitmapManager.setAssetBasePath("gfx/");
		DataManager.getInstance().setContext(this);
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");
		SoundPlayer.getInstance().init(this);
		// Starts the looping background track; onPause, onResume and onDestroy later act on this
		// same MusicPlayer instance.
		MusicPlayer.getInstance().create(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// The scene shares this activity's OnlineParams, so values loaded in onCreate or
		// onDataReceived are visible to it.
		GameScene scene = new GameScene(mOnlineParams, sRandom.nextInt(7), this);
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
	protected void onCreate(Bundle pSavedInstanceState) {
    	super.onCreate(pSavedInstanceState);
    	
    	// Creates the AppConnect instance with this context before the uninstall and pop ad calls
    	// below use it.
    	AppConnect.getInstance(this);
    	
    	mOnlineParams = new OnlineParams(MainActivity.this);
    	
    	AppConnect.getInstance(this).initUninstallAd(this);
    	
    	System.out.println("------onCreate-------");
    	AppConnect.getInstance(this).initPopAd(this);
    	
    	//友盟联网参数
    	MobclickAgent.updateOnlineConfig(this);
    	// After the online config arrives, onDataReceived stores it through mOnlineParams, which
    	// is why mOnlineParams is built first.
    	MobclickAgent.setOnlineConfigureListener(this);
    	System.out.println("ppp:"+Build.MANUFACTURER);
		// Applies question_step and stick_add_step to Block and Stick before the banner decision;
		// "1" and "2" both show the banner, and any other value shows none.
		mOnlineParams.onLoadData();
		if (mOnlineParams.getValue(OnlineParams.ad_visable).equals("1")) {
			showAD();
		} else if (mOnlineParams.getValue(OnlineParams.ad_visable).equals("2")) {
			showAD();
		}
	}
    
    @Override
    public void onDataReceived(JSONObject data) {
    	// Reads the five keys from the fresh config; saved below, they become the
    	// SharedPreferences fallback that OnlineParams.getValue returns when the live value is
    	// empty.
    	String question_step=MobclickAgent.getConfigParams(MainActivity.this, OnlineParams.question_step);
    	String ad_visable=MobclickAgent.getConfigParams(MainActivity.this, OnlineParams.ad_visable);
    	String stick_add_step=MobclickAgent.getConfigParams(MainActivity.this, OnlineParams.stick_add_step);
    	String need_question=MobclickAgent.getConfigParams(MainActivity.this, OnlineParams.need_question);
    	String need_question_with_name=MobclickAgent.getConfigParams(MainActivity.this, OnlineParams.need_question_with_name);
    	
    	mOnlineParams.saveValue(OnlineParams.question_step, question_step);
    	mOnlineParams.saveValue(OnlineParams.ad_visable, ad_visable);
    	mOnlineParams.saveValue(OnlineParams.stick_add_step, stick_add_step);
    	mOnlineParams.saveValue(OnlineParams.need_question, need_question);
    	mOnlineParams.saveValue(OnlineParams.need_question_with_name, need_question_with_name);
    	
    	System.out.println("question_step :"+question_step);
    	System.out.println("ad_visable :"+ad_visable);
    	System.out.println("stick_add_step :"+stick_add_step);
    	System.out.println("need_question :"+need_question);
    	System.out.println("need_question_with_name :"+need_question_with_name);
    	// Reparses the saved values so Block.BETWEEN_BLOCK_MATH_RATE and Stick.sGrowDX follow the
    	// new config.
    	mOnlineParams.onLoadData();
    }
    
    public void showAD(){
    	// Runs one second later on the UI thread through the layout's handler; the banner is a
    	// full-width, wrap-height strip pinned to the top of the activity's RelativeLayout, with
    	// the ad centered horizontally inside it.
    	getRelativeLayout().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				final LinearLayout adlayout = new LinearLayout(MainActivity.this);
				adlayout.setGravity(Gravity.CENTER_HORIZONTAL); //居中
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				// Fires when no banner data is available; it only prints a marker and records an
				// analytics event.
				AppConnect.getInstance(MainActivity.this).setBannerAdNoDataListener(new AppListener() {
					
					@Override
					public void onBannerNoData() {
						System.out.println("====================onLoadTopLayer================================");
						
						MobclickAgent.onEvent(MainActivity.this, "点击广告了");
					}
				});
				
				//开启广告条，显示指定广告商家的广告
				AppConnect.getInstance(MainActivity.this).showBannerAd(MainActivity.this, adlayout);
				
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				
				getRelativeLayout().addView(adlayout, layoutParams);
			}
		}, 1000);
    }
    
    public void setZIndex(final boolean bool){
    	// After the same one-second delay, sets whether the game surface is placed on top of the
    	// window, which decides whether the banner view can cover it.
    	getRelativeLayout().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mGameView.setZOrderOnTop(bool);
			}
		}, 1000);
    	
    }
    
    @Override
	public boolean setGameViewTranslucent() {
		return false;
	}
    

    @Override
    protected void onDestroy() {
    	super.onDestroy();
 
    	// Closes the AppConnect session and stops the music; MusicPlayer.destory also drops its
    	// Music object.
    	AppConnect.getInstance(this).close();
    	MusicPlayer.getInstance().destory();
    }

    @Override
	protected void onResume() {
    	super.onResume();
 
    	// Music and analytics sessions resume here and are paused in onPause.
    	MusicPlayer.getInstance().resume();
    	MobclickAgent.onResume(this);
    }
    
    @Override
	protected void onPause() {
    	super.onPause();
    	MusicPlayer.getInstance().pause();
    	MobclickAgent.onPause(this);
    }
    
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		System.out.println("=======================================");
		// Restart: plays the button sound and swaps in a new GameScene with a fresh random index
		// from 0 to 6.
		SoundPlayer.getInstance().playSound(SOUND_BUTTON);
		this.getEngine().setScene(new GameScene(mOnlineParams, sRandom.nextInt(7), this));
		MobclickAgent.onEvent(this, "重新游戏");
	}
    

    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
            if(pKeyCode == KeyEvent.KEYCODE_BACK) {
            	System.out.println("=================onKeyDown======================");
            	// The quit popup gets true when ad_visable is "1" or "2" and false otherwise, the
            	// same split as the banner rule in onCreate.
            	if (mOnlineParams.getValue(OnlineParams.ad_visable).equals("1")) {
            		QuitPopAd.getInstance().show(true, this);
				} else if(mOnlineParams.getValue(OnlineParams.ad_visable).equals("2")) {
					QuitPopAd.getInstance().show(true, this);
				} else {
					QuitPopAd.getInstance().show(false, this);
				}
            }
            // The back key is consumed; every other key goes on to super.onKeyDown.
            return pKeyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(pKeyCode, pEvent);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
		// The quit popup is closed before the superclass handles the configuration change.
		QuitPopAd.getInstance().close();
    	super.onConfigurationChanged(newConfig); 
    }

}
