/*
 * Opens a ResetGemDialog as a child scene, passing it the upgrade scene that owns this runnable.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class OpenResetGemDialogRunnable implements Runnable {

	@Override
	public void run() {
		Director.setChildScene(new ResetGemDialog(owner));
	}

	final UpgradeScene owner;

	OpenResetGemDialogRunnable(final UpgradeScene upgradeScene) {
		this.owner = upgradeScene;
	}

}
