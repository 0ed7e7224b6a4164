package com.talvovex.teemo.menu;

/**
 * Closes the owning BuyOnlineDialog through back(); holds no other state.
 */
class SceneBackRunnable implements Runnable {

	@Override
	public void run() {
		owner.back();
	}

	final BuyOnlineDialog owner;

	SceneBackRunnable(final BuyOnlineDialog buyOnlineDialog) {
		this.owner = buyOnlineDialog;
	}

}
