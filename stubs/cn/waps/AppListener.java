/*
 * Stand-in for the ad SDK's listener (cn.waps), which is not to be had here: only the callback
 * that the game overrides.
 */
package cn.waps;

public class AppListener {
	public void onBannerNoData() {
	}
}
