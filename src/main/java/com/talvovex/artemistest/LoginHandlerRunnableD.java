/*
 * Opens AccountDialogs' change-name dialog, passing on the login-or-register handler given at
 * construction.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.PlatformSpecific;

class LoginHandlerRunnableD implements Runnable {

	final AndroidPlatform owner;

	private final PlatformSpecific.LoginOrRegisterHandler handler;

	LoginHandlerRunnableD(AndroidPlatform platform, PlatformSpecific.LoginOrRegisterHandler handler) {
		this.owner = platform;

		this.handler = handler;
	}

	@Override
	public void run() {
		AccountDialogs.showChangeNameDialog(handler);
	}
}
