/*
 * Runnable for the main menu's about button; it opens a new AboutScene as a child scene through
 * Director.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class AboutRunnable implements Runnable {
    final MainMenuScreen screen;

    AboutRunnable(MainMenuScreen menuScreen) {
        this.screen = menuScreen;
    }

    @Override
    public void run() {
        Director.setChildScene(new AboutScene());
    }
}
