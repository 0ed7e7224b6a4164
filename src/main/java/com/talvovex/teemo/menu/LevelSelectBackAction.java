/*
 * Back-button callback that calls the level select scene's back, which returns to the main menu.
 */
package com.talvovex.teemo.menu;

class LevelSelectBackAction implements Runnable {

    final LevelSelectScene owner;

    LevelSelectBackAction(LevelSelectScene scene) {
        owner = scene;
    }

    public void run() {
        owner.back();
    }

}
