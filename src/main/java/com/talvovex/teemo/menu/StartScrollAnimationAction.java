package com.talvovex.teemo.menu;

class StartScrollAnimationAction implements Runnable {

    final LevelSelectScene og;

    StartScrollAnimationAction(LevelSelectScene scene) {
        og = scene;
    }

    public void run() {
        og.initialScroll -= 0.1f;
        // The step comes before the check, so scrolling stops once initialScroll drops below
        // scrollPercent minus 0.05.
        if (og.initialScroll >= og.scrollPercent - 0.05) {
            og.applyScrollPercent();
            og.scrollPane.setSmoothScrolling(true);
            og.startScrollAnimation();
        }
    }
}
