/*
 * Stand-in for Google Play in-app billing's Purchase (billing sample helper): a paid sku.
 */
package com.android.vending.billing.iap;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
