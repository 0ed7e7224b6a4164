/*
 * Stand-in for Google Play in-app billing's Purchase (billing sample helper): a paid purchase,
 * which the game only hands on; it reads none of its members.
 */
package com.android.vending.billing.iap;

public class Purchase {
}
