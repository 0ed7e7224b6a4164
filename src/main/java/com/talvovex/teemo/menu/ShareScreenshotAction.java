package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Helper;

/**
 * Button handler that captures the screen and shares it, passing the pause scene.
 */
class ShareScreenshotAction implements Runnable {
    final PauseMenuScene og;

    ShareScreenshotAction(PauseMenuScene scene) {
        og = scene;
    }

    public void run() {
        Helper.captureScreenAndShare(og);
    }
}
