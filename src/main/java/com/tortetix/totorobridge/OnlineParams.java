/*
 * Reads and stores the game's tunable settings. getValue prefers the live MobclickAgent config
 * value and falls back to the "OnlineParams" SharedPreferences file. saveValue writes that file.
 * onLoadData parses question_step and stick_add_step into the static Block and Stick fields.
 */
package com.tortetix.totorobridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class OnlineParams {

	public static final String question_step="question_step";
	public static final String ad_visable="ad_visable";
	public static final String stick_add_step="stick_add_step";
	/**
	 * 是否需要答题
	 */
	public static final String need_question="need_question";
	
	public static final String need_question_with_name="need_question_with_name";
	
	SharedPreferences settings;
	SharedPreferences.Editor localEditor;
	private Context mContext;
	public OnlineParams(Context context) {
		mContext=context;
		settings=context.getSharedPreferences("OnlineParams", Context.MODE_PRIVATE);
		
		localEditor=settings.edit();

	}
	
	public void onLoadData(){
		//1.关卡频率
		int questionstep = Block.BETWEEN_BLOCK_MATH_RATE;
		// A missing or non-numeric value, such as "", throws here and leaves the current Block
		// value.
		try {
			questionstep = Integer.valueOf(getValue(OnlineParams.question_step));
		} catch (Exception e) {
		}
		
		// Only values of 0 or more are applied; negatives keep the previous rate.
		if (questionstep >= 0) {
			Block.BETWEEN_BLOCK_MATH_RATE = questionstep;
		}
		
		
		int stickaddstep = Stick.sGrowDX;
		
		try {
			stickaddstep = Integer.valueOf(getValue(stick_add_step));
		} catch (Exception e) {
		}
		// The stick step must be at least 1, so 0 or a negative value is ignored.
		if (stickaddstep >= 1) {
			Stick.sGrowDX = stickaddstep;
		}
	}
	
	/**
	 * Returns the live value if it is non-empty, else the stored string, else "".
	 */
	public String getValue(String key){
		String _value="";
		
		_value= MobclickAgent.getConfigParams(mContext, key);
		if (TextUtils.isEmpty(_value)) {
			_value=settings.getString(key, "");	
		}	
		return _value;
	}
	
	/**
	 * commit writes synchronously on the calling thread.
	 */
	public void saveValue(String key,String value){
		localEditor.putString(key,value);
		localEditor.commit();
	}

}
