/*
 * Reloads the win scene's level, then slides its result table to x 960, past the right edge of the
 * 960-wide stage, at its current height.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.specific.LevelHelper;

class ReplayLevelRunnable implements Runnable {

	@Override
	public void run() {
		LevelHelper.loadAndGotoLevel(this.owner.levelIndex, false);
		this.owner.moveResultTable(960f, this.owner.resultTable.getY());
	}

	final WinGameScene owner;

	ReplayLevelRunnable(final WinGameScene winGameScene) {
		this.owner = winGameScene;
	}

}
