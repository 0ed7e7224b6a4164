/*
 * Gets the store's answer for the purchase PurchaseRunnable started. A success passes the Purchase
 * to MainActivity.handlePurchase, which runs ConsumePurchaseRunnable on the UI thread. Any failure
 * shows a toast instead.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;
import com.android.vending.billing.iap.Purchase;
import com.talvovex.teemo.common.S;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

	final PurchaseRunnable owner;

	PurchaseFinishedListener(PurchaseRunnable runnable) {
		this.owner = runnable;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isSuccess()) {
			owner.activity.handlePurchase(purchase);
		} else {
			owner.activity.showMessage(S.IAP_PURCHASE_FAILT);
		}
	}
}
