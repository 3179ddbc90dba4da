/*
 * Game activity that builds a landscape engine at a 974 by 600 ratio with bitmap, music and sound
 * support. It points bitmap loading at a fixed flash path and shows one scene whose first child
 * holds a single animated sprite.
 */
package com.gardebex.andengine2d;

import Engine.bitmap.BitmapManager;
import Engine.engine.Engine_2;
import Engine.engine.Options.EngineOptions;
import Engine.engine.Options.RatioResolutionPolicy;
import Engine.entity.scene.Scene;
import Engine.entity.sprite.AnimatedSprite;
import Engine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity {
	@Override
	public Engine_2 onLoadEngine() {
		// The bitmap figure evaluates to 50 * 1024 * 1024 = 52,428,800.
		final EngineOptions options = (new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(974, 600)))
				.setNeedsBitmap(true, 50 * 1024 * 1024).setNeedsMusic(true)
				.setNeedsSound(true);
		return new Engine_2(options);
	}

	@Override
	public void onLoadResources() {
		BitmapManager.setAssetBasePath("/mnt/flash/test/gfx/");
		BitmapManager.getInstance().setDataPath(BitmapManager.DATA_PATH.FLASH);
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = new Scene(1);
		final AnimatedSprite boy = new AnimatedSprite(100, 100, 680, 240,
				"test",0, 246);
		// The sprite goes into the scene's child at index 0, not into the scene itself.
		scene.getChild(0).attachChild(boy);
		boy.animate(50);
		return scene;
	}

	@Override
	public void onLoadComplete() {

	}

}
