/*
 * Runnable that asks for reinforcements for the preferred side, or offers the call-soldier weapon
 * table when reinforcements are not available.
 */
package com.talvovex.teemo.specific;

import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.turncommands.ReinforceCommand;

class CallReinforceRunnable implements Runnable {

    final LevelUI levelUI;

    CallReinforceRunnable(LevelUI levelUI) {
        this.levelUI = levelUI;
    }

    @Override
    public void run() {
        if (levelUI.levelShared.isCallReinforceAvailable(levelUI.preferSide)) {
            // The pending flag is set before queueing, so further taps do nothing while the flag
            // stays set and only one ReinforceCommand is queued.
            if (!levelUI.levelShared.isCallReinforcePending(levelUI.preferSide)) {
                levelUI.levelShared.setCallReinforcePending(levelUI.preferSide,
                        true);
                levelUI.turnCommandManager
                        .addTurnCommand(new ReinforceCommand(levelUI.preferSide));
            }
        } else if (!levelUI.notUseGems) {
            levelUI.createTableWeapon(ResourceManager.button_hub_solide_up, 3,
                    S.TEXT_BUTTON_WEAPON_CALL_SOLIDER, LevelUI.TimeDown.CALL_SOLIDER);
        }
    }

}
