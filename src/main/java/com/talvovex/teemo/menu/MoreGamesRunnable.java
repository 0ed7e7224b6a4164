/*
 * Runnable for the menu's more-games button; it calls the platform layer's gotoMoreGames.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

class MoreGamesRunnable implements Runnable {
    final MainMenuScreen screen;

    MoreGamesRunnable(MainMenuScreen menuScreen) {
        this.screen = menuScreen;
    }

    @Override
    public void run() {
        Global.platformSpecific.gotoMoreGames();
    }
}
