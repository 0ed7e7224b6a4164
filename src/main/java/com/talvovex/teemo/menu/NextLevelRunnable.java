/*
 * Opens an UpgradeScene for the level after the owner's; the flag is true only while that next
 * index is below 25.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class NextLevelRunnable implements Runnable {

	@Override
	public void run() {
		Director.changeScene(new UpgradeScene(this.owner.levelIndex + 1 < 25,
				this.owner.levelIndex + 1));
	}

	final WinGameScene owner;

	NextLevelRunnable(final WinGameScene winGameScene) {
		this.owner = winGameScene;
	}

}
