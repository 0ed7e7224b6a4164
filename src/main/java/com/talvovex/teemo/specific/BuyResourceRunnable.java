/*
 * Runnable that opens the resource shop as a child scene with a BuyResourceListener pointing back
 * here.
 */
package com.talvovex.teemo.specific;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.menu.ResourcePurchaseScene;

class BuyResourceRunnable implements Runnable {

    final LevelUI levelUI;

    BuyResourceRunnable(LevelUI levelUI) {
        this.levelUI = levelUI;
    }

    @Override
    public void run() {
        // When notUseGems is set, run does nothing.
        if (!levelUI.notUseGems) {
            Director.setChildScene(new ResourcePurchaseScene(new BuyResourceListener(this)));
        }
    }
}
