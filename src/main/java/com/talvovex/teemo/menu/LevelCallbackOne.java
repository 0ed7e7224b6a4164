/*
 * Forwards a run() call to refreshLevels on the upgrade scene given at construction.
 */
package com.talvovex.teemo.menu;

class LevelCallbackOne implements Runnable {

	@Override
	public void run() {
		owner.refreshLevels();
	}

	final UpgradeScene owner;

	LevelCallbackOne(final UpgradeScene upgradeScene) {
		this.owner = upgradeScene;
	}

}
