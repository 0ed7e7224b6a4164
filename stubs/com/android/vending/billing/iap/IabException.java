/*
 * Stand-in for Google Play in-app billing's IabException (billing sample helper).
 */
package com.android.vending.billing.iap;

public class IabException extends Exception {
	private static final long serialVersionUID = 1L;
}
