/*
 * Handler for the card payment button. It closes the dialog, logs a purchase attempt, then starts
 * a "CARD" purchase, and the result handler credits the gems.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

class PayCardListener implements Runnable {
	
	final PayDialogScene owner;

	PayCardListener(PayDialogScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.back();
		// Logged as unsuccessful with -1, because the amount is only known once
		// CardPurchaseResultHandler receives the result.
		Global.platformSpecific.httpLogBuy(
				false,
				-1,
				"card"
				);
		Global.platformSpecific.purchase("CARD",
				new CardPurchaseResultHandler(this));
	}
}
