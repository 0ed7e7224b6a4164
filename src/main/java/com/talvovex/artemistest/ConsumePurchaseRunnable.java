/*
 * Starts an asynchronous consume of the given purchase through the activity's billing helper, with
 * ConsumeFinishedListener handling the outcome.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.Purchase;

class ConsumePurchaseRunnable implements Runnable {

	final MainActivity activity;

	private final Purchase purchase;

	ConsumePurchaseRunnable(MainActivity activity, Purchase purchase) {
		this.activity = activity;
		this.purchase = purchase;
	}

	@Override
	public void run() {
		activity.billingHelper.consumeAsync(purchase, new ConsumeFinishedListener(this));
	}
}
