package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;

/**
 * Button handler that captures the screen and shares it, passing the owning scene.
 */
class ShareScreenshotAction implements Runnable {
    final ExtendedScene og;

    ShareScreenshotAction(ExtendedScene scene) {
        og = scene;
    }

    public void run() {
        Helper.captureScreenAndShare(og);
    }
}
