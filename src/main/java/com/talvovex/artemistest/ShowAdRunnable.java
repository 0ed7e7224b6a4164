/*
 * When run, shows a Heyzap ad over the platform's activity.
 */
package com.talvovex.artemistest;

import com.heyzap.sdk.HeyzapLib;

class ShowAdRunnable implements Runnable {

	final AndroidPlatform owner;

	ShowAdRunnable(AndroidPlatform owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		HeyzapLib.showAd(owner.activity);
	}
}
