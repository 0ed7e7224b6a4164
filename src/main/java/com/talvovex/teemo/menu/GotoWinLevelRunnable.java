/*
 * Loads the upgrade scene's level with false as the second argument, then logs a
 * story_end_win_level analytics event for that level index.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.specific.LevelHelper;

class GotoWinLevelRunnable implements Runnable {

	@Override
	public void run() {
		LevelHelper.loadAndGotoLevel(owner.levelIndex, false);
		Global.platformSpecific.analyticsLog("story_end_win_level", "level_index", owner.levelIndex);
	}

	final UpgradeScene owner;

	GotoWinLevelRunnable(final UpgradeScene upgradeScene) {
		this.owner = upgradeScene;
	}

}
