/*
 * Reuses a saved Facebook session through the activity's login manager when one exists, and
 * otherwise starts a fresh login.
 */
package com.talvovex.artemistest;

class FacebookLoginRunnable implements Runnable {

	final AndroidPlatform owner;

	FacebookLoginRunnable(AndroidPlatform platform) {
		this.owner = platform;
	}

	@Override
	public void run() {
		if (owner.activity.facebookLoginManager.existsSavedFacebook()) {
			owner.activity.facebookLoginManager.loadFacebook();
		} else {
			owner.activity.facebookLoginManager.login();
		}
	}
}
