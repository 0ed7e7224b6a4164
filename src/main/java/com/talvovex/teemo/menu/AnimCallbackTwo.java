/*
 * Forwards a run() call to onAnimDone on the menu item given at construction.
 */
package com.talvovex.teemo.menu;

class AnimCallbackTwo implements Runnable {

	@Override
	public void run() {
		owner.onAnimDone();
	}

	final UpgradeScene.MenuItem owner;

	AnimCallbackTwo(final UpgradeScene.MenuItem menuItem) {
		this.owner = menuItem;
	}

}
