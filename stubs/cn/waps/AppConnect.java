/*
 * Stand-in for the ad SDK (cn.waps.AppConnect), which is not to be had here. There is no ad
 * network: a banner request is answered with "no data", and the init and close calls keep nothing.
 */
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class AppConnect {
	private static AppConnect sInstance;
	private AppListener mBannerAdNoDataListener;

	public static AppConnect getInstance(Context pContext) {
		if (sInstance == null) {
			sInstance = new AppConnect();
		}
		return sInstance;
	}

	public void initUninstallAd(Context pContext) {
	}

	public void initPopAd(Context pContext) {
	}

	public void setBannerAdNoDataListener(AppListener pListener) {
		mBannerAdNoDataListener = pListener;
	}

	public void showBannerAd(Context pContext, LinearLayout pAdLayout) {
		if (mBannerAdNoDataListener != null) {
			mBannerAdNoDataListener.onBannerNoData();
		}
	}

	public void close() {
	}
}
