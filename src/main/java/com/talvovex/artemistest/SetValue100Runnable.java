/*
 * When run, sets the activity's ads manager value to 100.
 */
package com.talvovex.artemistest;

class SetValue100Runnable implements Runnable {

	final AndroidPlatform owner;

	SetValue100Runnable(AndroidPlatform owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.adsManager.setValue(100);
	}
}
