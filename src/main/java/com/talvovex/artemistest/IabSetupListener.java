/*
 * Records the result of in-app billing setup in the activity's billingSupported flag: true when
 * setup succeeded and false otherwise, set again on every callback.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;

class IabSetupListener implements IabHelper.OnIabSetupFinishedListener {

	final MainActivity activity;

	IabSetupListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			activity.billingSupported = true;
		} else {
			activity.billingSupported = false;
		}
	}
}
