/*
 * Runnable for the menu's rate button; it calls the platform layer's gotoVoteGame.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

class RateRunnable implements Runnable {
    final MainMenuScreen screen;

    RateRunnable(MainMenuScreen menuScreen) {
        this.screen = menuScreen;
    }

    @Override
    public void run() {
        Global.platformSpecific.gotoVoteGame();
    }
}
