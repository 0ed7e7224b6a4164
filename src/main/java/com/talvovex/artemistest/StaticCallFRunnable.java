/*
 * When run, asks AdManager to show its banner at top center.
 */
package com.talvovex.artemistest;

class StaticCallFRunnable implements Runnable {

	final AndroidPlatform owner;

	StaticCallFRunnable(AndroidPlatform owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AdManager.showBannerTopCenter();
	}
}
