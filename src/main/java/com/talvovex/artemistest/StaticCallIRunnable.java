/*
 * When run, asks AdManager to hide its banner.
 */
package com.talvovex.artemistest;

class StaticCallIRunnable implements Runnable {

	final AndroidPlatform owner;

	StaticCallIRunnable(AndroidPlatform owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AdManager.hideBanner();
	}
}
