/*
 * Handles the billing helper's answer to consuming a purchase. On success it maps the activity's
 * purchasePrice key to a gem count, reports that count to the activity's purchase listener if one
 * is set, then turns ads off, clears the buy lock and saves the config. On failure it tells the
 * user to retry without paying again.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;
import com.android.vending.billing.iap.Purchase;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {

	final ConsumePurchaseRunnable owner;

	ConsumeFinishedListener(ConsumePurchaseRunnable runnable) {
		this.owner = runnable;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		if (result.isSuccess()) {

			// A key that matches none of the four package constants leaves the count at 0, and
			// that 0 is still reported; a key equal to IAP_KEY_ITEM_PACKAGE_TWO299 yields 22.
			int purchaseCount = 0;
			if (Global.IAP_KEY_ITEM_PACKAGE_ONE099.equals(owner.activity.purchasePrice)) {
				purchaseCount = 10;
			} else if (Global.IAP_KEY_ITEM_PACKAGE_TWO299.equals(owner.activity.purchasePrice)) {
				purchaseCount = 22;
			} else if (Global.IAP_KEY_ITEM_PACKAGE_THREE499.equals(owner.activity.purchasePrice)) {
				purchaseCount = 57;
			} else if (Global.IAP_KEY_ITEM_PACKAGE_FOUR_999.equals(owner.activity.purchasePrice)) {
				purchaseCount = 120;
			}

			if (owner.activity.purchaseResultListener != null) {
				owner.activity.purchaseResultListener.purchase(purchaseCount);
			}

			Config.setAdsEnable(false);
			Config.setLockToBuy(false);
			Config.save();
		} else {
			owner.activity
					.showMessage("Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).");
		}
	}
}
