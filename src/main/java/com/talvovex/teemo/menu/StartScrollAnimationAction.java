/*
 * One step of the level select intro scroll. It lowers initialScroll by 0.1, and while the value
 * is at least scrollPercent minus 0.05 it applies it, turns smoothing on and schedules the next
 * step.
 */
package com.talvovex.teemo.menu;

class StartScrollAnimationAction implements Runnable {

    final LevelSelectScene owner;

    StartScrollAnimationAction(LevelSelectScene scene) {
        owner = scene;
    }

    public void run() {
        owner.initialScroll -= 0.1f;
        if (owner.initialScroll >= owner.scrollPercent - 0.05) {
            owner.applyScrollPercent();
            owner.scrollPane.setSmoothScrolling(true);
            owner.startScrollAnimation();
        }
    }
}
