package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;

/**
 * Button handler that captures the screen and shares it, passing the owning scene.
 */
class ShareScreenshotAction implements Runnable {
    final ExtendedScene owner;

    ShareScreenshotAction(ExtendedScene scene) {
        owner = scene;
    }

    public void run() {
        Helper.captureScreenAndShare(owner);
    }
}
