/*
 * Buys an SKU through the activity's billing helper. It first queries the inventory, and if the
 * SKU is already owned it passes that purchase to handlePurchase and stops. Otherwise it starts
 * the purchase flow, with PurchaseFinishedListener receiving the result.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabException;
import com.android.vending.billing.iap.Inventory;
import com.android.vending.billing.iap.Purchase;

class PurchaseRunnable implements Runnable {

	final MainActivity activity;

	private final String sku;

	PurchaseRunnable(MainActivity activity, String sku) {
		this.activity = activity;
		this.sku = sku;
	}

	@Override
	public void run() {
		try {
			// an item already owned is handled directly instead of being bought again
			Inventory inventory = activity.billingHelper.queryInventory(true, null);
			if (inventory.hasPurchase(sku)) {
				Purchase purchase = inventory.getPurchase(sku);
				activity.handlePurchase(purchase);
				return;
			}
		} catch (IabException e) {
			e.printStackTrace();
			activity.showMessage("There was a problem when contacting with Google Play service");
		}
		activity.billingHelper.launchPurchaseFlow(activity, sku, 0, new PurchaseFinishedListener(this));
	}
}
