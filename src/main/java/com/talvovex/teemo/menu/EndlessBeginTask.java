/*
 * Logs an endless-mode start event to analytics, then loads level 50 through the level helper.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.specific.LevelHelper;

class EndlessBeginTask implements Runnable {
	final MainMenuScreen owner;
	EndlessBeginTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
     Global.platformSpecific.analyticsLog("endless_begin");
     LevelHelper.loadAndGotoLevel(50, false);
	}
}
