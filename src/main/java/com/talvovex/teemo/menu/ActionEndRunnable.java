/*
 * Ends a menu item's action: hides its menu, runs the item's onFinish callback if one is set, then
 * makes the item active again.
 */
package com.talvovex.teemo.menu;

class ActionEndRunnable implements Runnable {

	@Override
	public void run() {
		owner.hideMenu();
		if (owner.onFinish != null) {
			owner.onFinish.run();
		}
		owner.setActive(true);
	}

	final UpgradeScene.MenuItem owner;

	ActionEndRunnable(final UpgradeScene.MenuItem menuItem) {
		this.owner = menuItem;
	}

}
