/*
 * Runnable for one super-weapon button, chosen by side and index. A first tap on a weapon that can
 * fire arms it. A weapon that cannot fire offers its weapon table instead when gems are allowed.
 */
package com.talvovex.teemo.specific;

import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.SuperWeapon;

class SuperWeaponRunnable implements Runnable {

    private final int side;
    private final int superWeaponIndex;
    final LevelUI levelUI;

    SuperWeaponRunnable(final LevelUI levelUI, int side, int superWeaponIndex) {
        this.levelUI = levelUI;
        this.side = side;
        this.superWeaponIndex = superWeaponIndex;
    }

    @Override
    public void run() {
        SuperWeapon superWeaponComponent = levelUI.levelShared.getSuperWeaponComponent(side, superWeaponIndex);
        // A missing component makes the tap do nothing.
        if (superWeaponComponent != null) {
            if (superWeaponComponent.canFire()) {
                // A weapon already pending fire ignores further taps.
                if (!superWeaponComponent.isPendingFire()) {
                    superWeaponComponent.setPendingFire(true);
                    levelUI.levelShared.setShowHealth(true);
                    // Arming also turns on health display and range display, then hides the
                    // super-weapon buttons.
                    superWeaponComponent.setNeedShowRange(true); // show range
                    // Hides entries 0 and 1, so superWeaponButtons must hold at least two buttons.
                    for (int i = 0; i < 2; i++) {
                        levelUI.superWeaponButtons[i].setVisible(false);
                    }
                    return;
                }
            } else if (!levelUI.notUseGems) {
                if (superWeaponIndex == 0) {
                    levelUI.createTableWeapon(ResourceManager.button_hub_weapon_up, 1, S.TEXT_BUTTON_WEAPON_CAPTURE, LevelUI.TimeDown.WEAPON_CAPTURE);
                } else if (superWeaponIndex == 1) {
                    levelUI.createTableWeapon(ResourceManager.button_hub_hearth_up, 1, S.TEXT_BUTTON_WEAPON_HEARTH, LevelUI.TimeDown.HEALTH);
                }
            }
        }
    }

}
