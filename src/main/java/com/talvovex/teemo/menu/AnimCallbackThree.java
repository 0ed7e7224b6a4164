package com.talvovex.teemo.menu;

/**
 * Forwards to onAnimDone, exactly like AnimCallbackOne.
 */
class AnimCallbackThree implements Runnable {

	@Override
	public void run() {
		owner.onAnimDone();
	}

	final MainMenuScene2.MenuItem owner;

	AnimCallbackThree(final MainMenuScene2.MenuItem menuItem) {
		this.owner = menuItem;
	}

}
