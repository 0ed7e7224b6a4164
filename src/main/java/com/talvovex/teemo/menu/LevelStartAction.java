/*
 * Starts the level with the given global index when its button is clicked: locked levels do
 * nothing, level 1 shows a tutorial message while the upgrade tutorial is enabled, and any other
 * unlocked level is logged and loaded.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.LevelHelper;

class LevelStartAction implements Runnable {
	final ChapterSelectScene chapterScene;
	private final int levelNumber;

	LevelStartAction(ChapterSelectScene chapterScene, int levelNumber) {
		this.chapterScene = chapterScene;
		this.levelNumber = levelNumber;
	}

	@Override
	public void run() {
		Boolean isLocked = !Config.isUnlockedLevel(levelNumber);
		if (!isLocked) {
			// Level 1 is the second level of chapter 0, since global indices start at 0.
			if(levelNumber == 1 && Config.isEnableTutorialUpgrade()){
				Director.setChildScene(new MessageDialogScene(
						S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE,
						S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE));
				return;
			}
			Global.platformSpecific.analyticsLog("story_begin_level","level_index",levelNumber);
			LevelHelper.loadAndGotoLevel(levelNumber, false);
		}
	}
}
