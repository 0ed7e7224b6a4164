/*
 * Purchase callback for the SMS pack. It adds BONUS_INVENT times 10 gems whatever quantity is
 * passed, then logs the buy click and the purchase with true and that same amount.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

class SmsPurchaseResult implements PlatformSpecific.InputResultPurchase {

	@Override
	public void purchase(final int quantity) {
		Config.setGem(Config.getGem() + Global.BONUS_INVENT * 10);
		Global.platformSpecific.analyticsLog("buy_click", "at", "pack_1");
		Global.platformSpecific.httpLogBuy(true, Global.BONUS_INVENT * 10,
				"sms");
	}

	final SmsPurchaseRunnable owner;

	SmsPurchaseResult(final SmsPurchaseRunnable smsPurchaseRunnable) {
		this.owner = smsPurchaseRunnable;
	}

}
