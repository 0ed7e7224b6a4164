/*
 * Calls Config.resetData(false), then replaces the current scene with a newly built
 * MainMenuScreen, whose constructor reads Config again; MoveAccountRunnable passes it as the
 * move-request callback.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;

class AccountResetRunnable implements Runnable {
    final MoveAccountRunnable parent;

    AccountResetRunnable(MoveAccountRunnable moveAccountRunnable) {
        this.parent = moveAccountRunnable;
    }

    @Override
    public void run() {
        Config.resetData(false);
        Director.changeScene(new MainMenuScreen());
    }
}
