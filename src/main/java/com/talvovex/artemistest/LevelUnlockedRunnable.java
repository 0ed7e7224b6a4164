package com.talvovex.artemistest;

/**
 * Offers the invitation code right after registering, at a level where a code can be used.
 */
class LevelUnlockedRunnable implements Runnable {

	@Override
	public void run() {
		AccountDialogs.showEnterCodeDialog(AccountDialogs.loginHandler);
	}
}
