/*
 * Turns newly reported Tapjoy points into gems. A positive balance is announced in a dialog,
 * stored in earned, then spent in full, and TapjoySpendListener adds earned to the gem count once
 * the spend answers; a zero or failed update does nothing.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.S;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

class TapjoyPointsListener implements TapjoyNotifier {

	final AndroidPlatform owner;

	/** The points being spent; the spend answer gives only the balance left. */
	int earned;

	TapjoyPointsListener(AndroidPlatform platform) {
		this.owner = platform;
	}

	@Override
	public void getUpdatePoints(String currencyName, int currencyAmount) {
		if (currencyAmount > 0) {
			String message = String.format(S.TAPJOY_EARNED_MESSAGE, currencyAmount);
			owner.showMessageDialog(S.TAPJOY_EARNED_TITLE, message, null);
			earned = currencyAmount;
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(currencyAmount, new TapjoySpendListener(this));
		}
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}
}
