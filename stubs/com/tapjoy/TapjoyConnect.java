/*
 * Stand-in for the Tapjoy SDK's (old TapjoyConnect API) com.tapjoy.TapjoyConnect: no offer wall
 * and no Tapjoy server. The point balance starts at 0 and lives in this object; only a test's own
 * call to awardTapPoints raises it. showOffers only writes a log line (tag "TapjoyConnect").
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	private static TapjoyConnect instance;

	private int points;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	/**
	 * Null until requestTapjoyConnect has run.
	 */
	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String userId) {
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", points);
	}

	/**
	 * Answers with the balance left after spending, as Tapjoy does.
	 */
	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > points) {
			notifier.getSpendPointsResponseFailed("Balance too low");
		} else {
			points -= amount;
			notifier.getSpendPointsResponse("points", points);
		}
	}

	public void showOffers() {
		Log.i("TapjoyConnect", "showOffers");
	}

	/**
	 * Test hook: points earned as if an offer had been completed.
	 */
	public void awardTapPoints(int amount) {
		points += amount;
	}
}
