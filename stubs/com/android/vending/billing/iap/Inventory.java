/*
 * Stand-in for Google Play in-app billing's Inventory (billing sample helper). The stand-in store
 * owns nothing, so no sku has a purchase.
 */
package com.android.vending.billing.iap;

public class Inventory {
	public boolean hasPurchase(String sku) {
		return false;
	}

	public Purchase getPurchase(String sku) {
		return null;
	}
}
