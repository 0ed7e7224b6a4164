/*
 * Stand-in for the legacy Google AdMob Ads SDK (6.x) com.google.ads.InterstitialAd: it never
 * loads an ad, so it is never ready and show() does nothing.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
