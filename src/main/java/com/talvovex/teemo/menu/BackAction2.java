package com.talvovex.teemo.menu;

class BackAction2 implements Runnable {

    final LevelSelectScene owner;

    BackAction2(LevelSelectScene scene) {
        owner = scene;
    }

    public void run() {
        // Reuses back(), which always returns to MainMenuScreen.
        owner.back();
    }

}
