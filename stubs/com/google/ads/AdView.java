/*
 * Stand-in for the legacy Google AdMob Ads SDK (6.x) banner, com.google.ads.AdView: an empty
 * View that never loads or shows an ad.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
