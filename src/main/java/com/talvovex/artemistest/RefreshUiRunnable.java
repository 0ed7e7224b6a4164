package com.talvovex.artemistest;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

/**
 * Runs on the update thread after the activation dialog's OK: opens the purchase scene, where
 * the activation can be paid.
 */
class RefreshUiRunnable implements Runnable {

	@Override
	public void run() {
		Director.setChildScene(Helper.chooseBuyOnline());
	}
}
