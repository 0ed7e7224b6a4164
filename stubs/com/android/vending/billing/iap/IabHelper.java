/*
 * Stand-in for Google Play in-app billing's IabHelper (the billing sample's helper, repackaged as
 * com.android.vending.billing.iap), with only the members the game calls. It reaches no store:
 * set-up succeeds, nothing is owned, and every purchase flow answers unpaid. Only a test's own
 * call to payNextPurchase(sku) makes the next purchase of that sku answer paid; nothing in the
 * program calls it.
 */
package com.android.vending.billing.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static final Set<String> paidSkus = new HashSet<String>();

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/**
	 * Test hook: the next purchase flow for this sku answers paid, once.
	 */
	public static synchronized void payNextPurchase(String sku) {
		paidSkus.add(sku);
	}

	private static synchronized boolean takePaid(String sku) {
		return paidSkus.remove(sku);
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		return new Inventory();
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (takePaid(sku)) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase());
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Unpaid"), null);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed"));
	}

	/**
	 * No purchase screen is ever started, so there is no result to handle.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
