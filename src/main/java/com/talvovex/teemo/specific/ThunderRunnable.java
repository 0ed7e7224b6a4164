/*
 * Runnable for the thunder button that grants one free thunder at a fixed point. Otherwise it
 * offers the thunder weapon table once upgrade 36 is unlocked, or opens help page 7 while it is
 * locked.
 */
package com.talvovex.teemo.specific;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.menu.HelpScene;
import com.talvovex.teemo.turncommands.ThunderCommand;

class ThunderRunnable implements Runnable {

    final LevelUI levelUI;

    ThunderRunnable(LevelUI levelUI) {
        this.levelUI = levelUI;
    }

    @Override
    public void run() {
        // The free cast needs levelIndex 3 and wave index 5 together; usedFreeThunder makes it
        // happen at most once for this LevelUI.
        if (levelUI.levelIndex == 3 && levelUI.levelShared.getCurrentEnemyWaveIndex() == 5 && !levelUI.usedFreeThunder) {
            levelUI.usedFreeThunder = true;
            levelUI.turnCommandManager.addTurnCommand(new ThunderCommand(levelUI.preferSide));
        } else if (Config.isUnlockedUpgrade(36)) {
            if (!levelUI.notUseGems) {
                levelUI.createTableWeapon(ResourceManager.button_thunder_weapon, 50,
                        S.TEXT_BUTTON_WEAPON_THUNDER, LevelUI.TimeDown.WEAPON_THUNDER);
            }
        } else {
            Director.setChildScene(new HelpScene(7));
        }
    }
}
