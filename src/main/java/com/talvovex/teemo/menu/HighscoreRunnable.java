/*
 * Runnable for the menu's highscore button; it opens a HighscoreScene built with argument 0 as a
 * child scene.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class HighscoreRunnable implements Runnable {
    final MainMenuScreen screen;

    HighscoreRunnable(MainMenuScreen menuScreen) {
        this.screen = menuScreen;
    }

    @Override
    public void run() {
        Director.setChildScene(new HighscoreScene(0));
    }
}
