/*
 * Credits gems when a card purchase reports back: it adds the amount to the saved balance, then
 * records an analytics event and a successful-purchase log entry tagged with that amount.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

class CardPurchaseResultHandler implements
		PlatformSpecific.InputResultPurchase {
	
	final PayCardListener owner;
	
	CardPurchaseResultHandler(PayCardListener owner) {
		this.owner = owner;
	}

	@Override
	public void purchase(int amount) {
		// Adds to the current balance rather than replacing it, so a purchase of 50 on a balance
		// of 120 leaves 170.
		Config.setGem(Config.getGem() + amount);
		Global.platformSpecific.analyticsLog("buy_click", "at",
				"card_gems_" + amount);
		Global.platformSpecific.httpLogBuy(
				true,
				amount,
				"card"
				);
	}
}
