/*
 * Opens AccountDialogs' register dialog, passing on the login-or-register handler given at
 * construction.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.PlatformSpecific;

class LoginHandlerRunnableE implements Runnable {

	final AndroidPlatform owner;

	private final PlatformSpecific.LoginOrRegisterHandler handler;

	LoginHandlerRunnableE(AndroidPlatform platform, PlatformSpecific.LoginOrRegisterHandler handler) {
		this.owner = platform;

		this.handler = handler;
	}

	@Override
	public void run() {
		AccountDialogs.showRegisterDialog(handler);
	}
}
