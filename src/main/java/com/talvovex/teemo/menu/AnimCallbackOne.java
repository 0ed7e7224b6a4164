package com.talvovex.teemo.menu;

/**
 * Forwards to onAnimDone; the three AnimCallback classes behave identically.
 */
class AnimCallbackOne implements Runnable {

	@Override
	public void run() {
		owner.onAnimDone();
	}

	final MainMenuScene2.MenuItem owner;

	AnimCallbackOne(final MainMenuScene2.MenuItem menuItem) {
		this.owner = menuItem;
	}

}
