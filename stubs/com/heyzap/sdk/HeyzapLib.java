/*
 * Stand-in for the Heyzap SDK's com.heyzap.sdk.HeyzapLib: no ad network is reached. showAd only
 * writes a log line (tag "HeyzapLib") instead of showing an ad.
 */
package com.heyzap.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class HeyzapLib {
	public static void load(Context context, boolean showNotification) {
	}

	public static void showAd(Activity activity) {
		Log.i("HeyzapLib", "showAd");
	}
}
