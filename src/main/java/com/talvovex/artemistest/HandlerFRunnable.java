/*
 * Opens AccountDialogs' move-account dialog, passing on the login-or-register handler this
 * runnable was built with.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.PlatformSpecific;

class HandlerFRunnable implements Runnable {

	final AndroidPlatform owner;

	private final PlatformSpecific.LoginOrRegisterHandler handler;

	HandlerFRunnable(AndroidPlatform platform, PlatformSpecific.LoginOrRegisterHandler handler) {
		this.owner = platform;

		this.handler = handler;
	}

	@Override
	public void run() {
		AccountDialogs.showMoveAccountDialog(handler);
	}
}
