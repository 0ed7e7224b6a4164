package com.talvovex.teemo.menu;

/**
 * Same as SceneBackRunnable, but calls back() on a UpgradeScene owner.
 */
class SceneBackRunnableAlt implements Runnable {

	@Override
	public void run() {
		owner.back();
	}

	final UpgradeScene owner;

	SceneBackRunnableAlt(final UpgradeScene upgradeScene) {
		this.owner = upgradeScene;
	}

}
