/*
 * Static logging helpers, one per topic. Most methods have empty bodies, so calling them does
 * nothing. Only onTouchPrint, TestTimerPrint, ButtonSpritePrint, SearchBookPrint and SoundPrint
 * write to the Android log, each under its own fixed tag at info or error level. TestTimerPrint
 * keeps one static timestamp shared by all callers, so each call reports the time since the
 * previous call, or since class initialisation for the first call.
 */
package Engine.util;

import android.util.Log;

public class PrintManager {

	public static void TimerPrint(String string) {
	}
	

	public static void LogPrint(String tag, String string) {
	}
	

	public static void DrawThreadPrint(String string) {
	}
	

	public static void onTouchPrint(String string) {
		Log.i("onTouch",string);
	}
	

	public static void TextPrint(String tag, String string) {
	}
	

	public static void SerialzablePrint(String string) {
	}

	/**
	 * Time of the last TestTimerPrint call, first set when the class is initialised; one value
	 * shared by every caller on every thread.
	 */
	private static long lasttime = System.currentTimeMillis();
	public static void TestTimerPrint(String string) {
		// Appends the elapsed milliseconds to the message, so two calls 250 ms apart log "step250
		// MS" on the second. The timestamp is then reset, so intervals do not accumulate.
		Log.e("TestTime", string+(System.currentTimeMillis()-lasttime) + " MS");
		lasttime  = System.currentTimeMillis();
	}
	

	public static void CollisionPrint(String tag, String string) {
	}
	

	public static void TouchCheckPrint(String tag, String string) {
	}
	

	public static void BackGroundPrint(String tag, String string) {
	}
	

	public static void ButtonSpritePrint(String string) {
		Log.e("ButtonSprite",string);
	}

	public static void SearchBookPrint(String string) {
		Log.i("SearchBook",string);
	}

	public static void SoundPrint(String string) {
		Log.i("SoundPrint",string);
	}

	public static void TouchHandlerPrint(String tag, String string) {
	}

	public static void CollisionRegionPrint(String tag, String string) {
	}

	public static void TimerHandlerPrint(String tag, String string) {
	}

	public static void CollisionHandlerPrint(String tag, String string) {
	}
	

	public static void CallbackPrint(String string) {
	}
	

	public static void SelectBoxPrint(String string) {
	}


	public static void IDPrint(String string) {
	}


	public static void TextPrint(String string) {
	}


	public static void SystemPrint(String string) {
	}


	public static void ModifierHandlerPrint(String tag, String string) {
	}


	public static void ScenePrint(String tag, String string) {
	}


	public static void TouchPrint(String tag, String string) {
	}


	public static void ImageViewPrint(String tag, String string) {
	}


	public static void SpriteTouchPrint(String tag, String string) {
	}


	public static void ModifierPrint(String tag, String string) {
	}


	public static void TransformationPrint(String tag, String string) {
	}


	public static void SingleTouchPrint(String tag, String string) {
	}


	public static void HandlerPrint(String tag, String string) {
	}


	public static void StatePrintf(String string) {
	}


	public static void SpritePrintf(String tag, String string) {
	}
	
	public static void onDraw(String name){
	}


	public static void drawSelfPrint(String string) {
	}
}
