/*
 * Restarts the paused level by loading its index again through LevelHelper, passing false.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.specific.LevelHelper;

class RestartLevelTask implements Runnable {
	final PauseMenuScene owner;
	RestartLevelTask(PauseMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		LevelHelper.loadAndGotoLevel(owner.level.index, false);
	}
}
