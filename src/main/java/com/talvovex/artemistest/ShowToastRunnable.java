/*
 * A ToastRunnable on AccountDialogs.activity, which is cast to MainActivity.
 */
package com.talvovex.artemistest;

class ShowToastRunnable extends ToastRunnable {

	ShowToastRunnable(String message) {
		super((MainActivity) AccountDialogs.activity, message);
	}
}
