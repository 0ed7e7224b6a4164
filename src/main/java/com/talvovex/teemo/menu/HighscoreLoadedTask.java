/*
 * Runs on the update thread after HighscoreLoader finishes. It turns the downloaded lists into
 * table rows, clears needsLoad so later shows skip reloading, and hides the loading icon.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class HighscoreLoadedTask implements Runnable {
    final HighscoreLoader loader;

    HighscoreLoadedTask(HighscoreLoader object) {
        loader = object;
    }

    @Override
    public void run() {
        loader.scene.needsLoad = false;
        loader.scene.fillStoryTable();
        loader.scene.fillEndlessTable();
        loader.scene.fillOnlineTable();
        Director.showLoadingIcon = false;
    }
}
