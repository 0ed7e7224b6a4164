/*
 * MainMenuScreen attaches this to the help button, the last row of its slide-up settings table, so
 * it runs on that button's click.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

/**
 * Settings button action: shows HelpPagesScene through Director.setChildScene.
 */
class HelpRunnable implements Runnable {
    final MainMenuScreen screen;

    HelpRunnable(MainMenuScreen menuScreen) {
        this.screen = menuScreen;
    }

    @Override
    public void run() {
        Director.setChildScene(new HelpPagesScene());
    }
}
