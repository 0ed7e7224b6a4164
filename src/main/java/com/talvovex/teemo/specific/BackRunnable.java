/*
 * Runnable whose run calls back on whichever scene Director reports as topmost.
 */
package com.talvovex.teemo.specific;

import com.talvovex.teemo.common.Director;

class BackRunnable implements Runnable {

    final LevelUI levelUI;

    BackRunnable(LevelUI levelUI) {
        this.levelUI = levelUI;
    }

    @Override
    public void run() {
        Director.getTopMostScene().back();
    }
}
