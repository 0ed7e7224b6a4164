/*
 * Button callback that moves HelpPagesScene back one page, leaving clamping and reloading to
 * refreshPage.
 */
package com.talvovex.teemo.menu;

class PrevPageTask implements Runnable {
    final HelpPagesScene scene;

    PrevPageTask(HelpPagesScene object) {
        scene = object;
    }

    @Override
    public void run() {
        scene.pageIndex--;
        scene.refreshPage();
    }
}
