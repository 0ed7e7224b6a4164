/*
 * Closes the buy dialog through back() and logs the purchase with false and BONUS_INVENT times 10.
 * It then starts the SMS purchase, whose result goes to SmsPurchaseResult.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

class SmsPurchaseRunnable implements Runnable {

	@Override
	public void run() {
		owner.back();
		Global.platformSpecific.httpLogBuy(false, Global.BONUS_INVENT * 10, "sms");
		Global.platformSpecific.purchase("SMS", new SmsPurchaseResult(this));
	}

	final BuyOnlineDialog owner;

	SmsPurchaseRunnable(final BuyOnlineDialog buyOnlineDialog) {
		this.owner = buyOnlineDialog;
	}

}
