/*
 * Picks one of two AccountDialogs dialogs by the isLogin flag: true opens the enter-code dialog
 * and false opens the share-gem dialog, and each receives the same handler.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.PlatformSpecific;

class LoginOrRegisterRunnable implements Runnable {

	final AndroidPlatform owner;

	private final boolean isLogin;

	private final PlatformSpecific.LoginOrRegisterHandler handler;

	LoginOrRegisterRunnable(AndroidPlatform platform, boolean isLogin, PlatformSpecific.LoginOrRegisterHandler handler) {
		this.owner = platform;
		this.isLogin = isLogin;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (isLogin) {
			AccountDialogs.showEnterCodeDialog(handler);
		} else {
			AccountDialogs.showShareGemDialog(handler);
		}
	}
}
