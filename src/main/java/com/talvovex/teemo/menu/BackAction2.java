package com.talvovex.teemo.menu;

class BackAction2 implements Runnable {

    final LevelSelectScene og;

    BackAction2(LevelSelectScene scene) {
        og = scene;
    }

    public void run() {
        // Reuses back(), which always returns to MainMenuScreen.
        og.back();
    }

}
