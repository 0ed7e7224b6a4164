/*
 * Stand-in for the Flurry Analytics SDK's com.flurry.android.FlurryAgent: nothing is sent; each
 * event is written as a log line (tag "FlurryAgent") instead.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId) {
		Log.i("FlurryAgent", eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i("FlurryAgent", eventId + " " + parameters);
	}

	public static void setUserId(String userId) {
	}
}
