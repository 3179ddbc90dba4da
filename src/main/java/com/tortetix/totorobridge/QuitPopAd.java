/*
 * show first closes any dialog still held, so calls never stack; it then builds the message with
 * yes and no buttons and keeps the shown dialog for close. When an ad is wanted, an empty
 * LinearLayout is passed to the ad library's banner call and used as the dialog's view.
 */
package com.tortetix.totorobridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import cn.waps.AppConnect;

/**
 * Single instance of the dialog that asks whether to quit. Yes finishes the activity, no closes
 * the dialog; with an ad it also holds a banner slot that AppConnect fills.
 */
public class QuitPopAd {
	// ===========================================================
	// Fields
	// ===========================================================
	private static QuitPopAd sInstance = null;
	private AlertDialog mDialog = null;

	// ===========================================================
	// Constructors
	// ===========================================================
	private QuitPopAd() {
	}

	public static QuitPopAd getInstance() {
		if (sInstance == null) {
			sInstance = new QuitPopAd();
		}
		return sInstance;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void show(boolean pWithAd, final Activity pActivity) {
		close();
		AlertDialog.Builder builder = new AlertDialog.Builder(pActivity)
				.setMessage(R.string.quit_message)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface pDialog, int pWhich) {
						// pActivity is final so this listener can capture it.
						pActivity.finish();
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface pDialog, int pWhich) {
						close();
					}
				});
		if (pWithAd) {
			LinearLayout adLayout = new LinearLayout(pActivity);
			AppConnect.getInstance(pActivity).showBannerAd(pActivity, adLayout);
			builder.setView(adLayout);
		}
		// show on the builder creates and displays the dialog at once; keeping it lets close
		// dismiss it.
		mDialog = builder.show();
	}

	public void close() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Cleared even when the dialog was already gone, so a second close does nothing.
		mDialog = null;
	}
}
