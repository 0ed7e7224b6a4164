package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

/**
 * Upgrade button callback on the chapter screen.
 */
class ChapterUpgradeAction implements Runnable {
	final ChapterSelectScene scene;

	ChapterUpgradeAction(ChapterSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		// Upgrading is refused only while level 1 is still locked and the upgrade tutorial is
		// enabled; otherwise UpgradeScene opens.
		if(!Config.isUnlockedLevel(1) && Config.isEnableTutorialUpgrade()){
			Director.setChildScene(new MessageDialogScene(
					S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE,
					S.MESSAGE_NOT_COMPLETE_LEVEL1_TO_UPGRADE));
		}else{
			Director.changeScene(new UpgradeScene());
		}
	}
}
