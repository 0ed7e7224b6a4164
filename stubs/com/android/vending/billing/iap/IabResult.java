/*
 * Stand-in for Google Play in-app billing's IabResult (billing sample helper): the response code
 * of a billing call, with only the member the game calls. The message is not kept.
 */
package com.android.vending.billing.iap;

public class IabResult {
	private final int response;

	public IabResult(int response, String message) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}
}
