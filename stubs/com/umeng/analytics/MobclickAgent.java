/*
 * Stand-in for the analytics SDK (MobclickAgent), which is not to be had here. Online parameters
 * come from a JSON object file named by the system property "umeng.online.config"; no property or
 * no file is a fetch with no answer: no parameters, and the listener is not called. Events and
 * sessions are only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static JSONObject sParams = new JSONObject();
	private static UmengOnlineConfigureListener sListener;

	/**
	 * Reads the parameters now and, like a fetch, hands them to the listener on the main thread
	 * after this call returns; with none read, the listener is not called.
	 */
	public static void updateOnlineConfig(Context pContext) {
		String path = System.getProperty("umeng.online.config");
		sParams = new JSONObject();
		if (path == null || !Files.exists(Paths.get(path))) {
			return;
		}
		try {
			sParams = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, "online config unreadable: " + path, e);
			return;
		}
		final JSONObject data = sParams;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (sListener != null) {
					sListener.onDataReceived(data);
				}
			}
		});
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener pListener) {
		sListener = pListener;
	}

	public static String getConfigParams(Context pContext, String pKey) {
		return sParams.optString(pKey, "");
	}

	public static void onEvent(Context pContext, String pEventId) {
		Log.i(TAG, "event: " + pEventId);
	}

	public static void onResume(Context pContext) {
		Log.i(TAG, "resume: " + pContext.getClass().getName());
	}

	public static void onPause(Context pContext) {
		Log.i(TAG, "pause: " + pContext.getClass().getName());
	}
}
