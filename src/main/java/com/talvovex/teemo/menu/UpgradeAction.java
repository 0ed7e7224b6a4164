/*
 * Upgrade-button callback: while level 1 is still locked and the upgrade tutorial is enabled it
 * only shows a message dialog; otherwise it replaces the scene with UpgradeScene.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class UpgradeAction implements Runnable {
    final LevelSelectScene owner;

    UpgradeAction(LevelSelectScene scene) {
        owner = scene;
    }

    public void run() {
        if (!Config.isUnlockedLevel(1) && Config.isEnableTutorialUpgrade()) {
            Director.setChildScene(new MessageDialogScene(S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE, S.MESSAGE_NOT_COMPLETE_LEVEL1_TO_UPGRADE));
        } else {
            Director.changeScene(new UpgradeScene());
        }
    }
}
